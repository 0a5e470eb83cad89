/*
 * Declares a type whose instances supply one string value.
 */
package nl.quarara.fac.language;

public interface Token
{
   public String getValue();
}
