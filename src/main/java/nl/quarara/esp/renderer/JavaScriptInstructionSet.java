package nl.quarara.esp.renderer;

import java.util.ArrayList;

/**
 * Client instructions collected on the server while the current request is served; the renderer
 * sends and then clears them.
 */
public class JavaScriptInstructionSet
{
	/**
	 * One list per thread, so concurrent requests never mix instructions. Threads are reused, so
	 * each request must clear its list first.
	 */
	private static final ThreadLocal instructions = new ThreadLocal()
	{
		protected Object initialValue()
		{
			return new ArrayList();
		}
	};

	public static void addInstruction(String instruction)
	{
		getInstructions().add(instruction);
	}

	public static ArrayList getInstructions()
	{
		return (ArrayList) instructions.get();
	}
}
