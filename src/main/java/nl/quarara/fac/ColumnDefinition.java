/*
 * Describes one output column by a dds name, a label, a type code and a suffix, plus an agSeqNr
 * and two sort keys, and builds its CSV header text.
 */
package nl.quarara.fac;

import java.io.Serializable;

import nl.quarara.fac.language.LanguageHelper;

public class ColumnDefinition implements Serializable, Cloneable
{
	private static final long serialVersionUID = 6816983758299125346L;
	
	private String ddsName;
	private String label;
	private String type;
	private String suffix;
	private int    agSeqNr = 0;
	
	private int    sort_1;
	private int	   sort_2;
		
	public ColumnDefinition( String ddsName, String label, String type )
	{
		this.ddsName = ddsName;
		this.label = label;
		this.type = type;
		this.suffix = "";
	}

	public ColumnDefinition( String ddsName, String label, String type, int agSeqNr )
	{
		this.ddsName = ddsName;
		this.label = label;
		this.type = type;
		this.suffix = "";
		this.agSeqNr = agSeqNr;
	}
		
	public ColumnDefinition( String ddsName, String label, String type, String suffix )
	{
		this.ddsName = ddsName;
		this.label = label;
		this.type = type;
		this.suffix = suffix;
	}
	

	/**
	 * Types FD, AC and AV return the label unchanged. For other types, the text after the first
	 * dot is looked up in the nl.quarara.fac.language bundle and the suffix is appended. For
	 * example, x.total with suffix EUR gives the translation of total followed by EUR, and an
	 * empty suffix leaves a trailing space that trim removes. A label with no dot is returned
	 * unchanged.
	 */
	public String retrieveCSVHeaderLabel() throws Exception
	{
		if ( this.type.equals("FD") || this.type.equals("AC") || this.type.equals("AV") )
			return this.label;

		String[] labelParts = this.label.split("\\.");
		if ( labelParts == null || labelParts.length < 2 )
			return this.label;
		
		return (LanguageHelper.getString( "nl.quarara.fac.language", labelParts[1])+" "+this.suffix).trim();
	}
	
	public String getDdsName()   { return ddsName; }

	public String getLabel()   { return label; }

	public String getType()    { return type;  }

	public String getSuffix()  { return suffix; }

	public int    getAgSeqNr() { return agSeqNr; }

	public void	        setSort_1(int s)    { sort_1 = s; }

	public int  	getSort_1() { return sort_1; }

	public void	        setSort_2(int s)    { sort_2 = s; }

	public int  	getSort_2() { return sort_2; }
}
