/*
 * Holds one booking record as a serializable bean whose numeric fields are set from BigDecimal
 * values and read back as int. Each BigDecimal setter narrows with intValue, so fractions are
 * dropped and a null argument throws NullPointerException. setBoekdat alone turns a packed
 * day-month-year number into a Date, while bedrag keeps its BigDecimal as given.
 */
package nl.quarara.fac.fis;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class FISBooking implements Serializable
{
	private static final long serialVersionUID = -3550669406695478426L;
	
	private int periode;
	private BigDecimal bedrag;
	private int dagboek;
	private int rekening;
	private int kostenpl;
	private int kostendr;
	private int statnr1;
	private int statnr2;
	private int statnr3;
	private int stuknr;
	private Date boekdat;
	private String omschr;
	private int factuur;
	private String documid;
	private int systnr;
	private int sysvolg;

	public BigDecimal getBedrag()
	{
		return bedrag;
	}
	public void setBedrag(BigDecimal bedrag)
	{
		this.bedrag = bedrag;
	}
	public Date getBoekdat()
	{
		return boekdat;
	}
	/**
	 * @param dat date as dmmyy or ddmmyy, the year taken as 2000 + yy.
	 */
	public void setBoekdat(BigDecimal dat)
	{
		String boekdatstr = dat.toString();
		int day, month, year;
		// The length picks the layout: with five digits the day has one digit, so 10324 gives day
		// 1, month 03, year 24; with six, 150324 gives day 15, month 03, year 24. Any other length
		// takes the six-digit branch.
		if (boekdatstr.length() == 5)
		{
			day = Integer.parseInt(boekdatstr.substring(0, 1));
			month = Integer.parseInt(boekdatstr.substring(1, 3));
			year = Integer.parseInt(boekdatstr.substring(3));
		}
		else
		{
			day = Integer.parseInt(boekdatstr.substring(0, 2));
			month = Integer.parseInt(boekdatstr.substring(2, 4));
			year = Integer.parseInt(boekdatstr.substring(4));
		}
		// Calendar.getInstance starts from the current moment and set(year, month, day) changes
		// only those three fields, so the Date keeps the current time of day; months are
		// zero-based, hence month-1, and year 24 becomes 2024.
		Calendar c = Calendar.getInstance();
		c.set(2000+year, month-1, day);
		boekdat = c.getTime();
	}
	public int getDagboek()
	{
		return dagboek;
	}
	/**
	 * A value of 12.7 is stored as 12, since intValue truncates toward zero; the other int setters
	 * below work the same way.
	 */
	public void setDagboek(BigDecimal dagboek)
	{
		this.dagboek = dagboek.intValue();
	}
	public String getDocumid()
	{
		return documid;
	}
	public void setDocumid(String documid)
	{
		this.documid = documid;
	}
	public int getFactuur()
	{
		return factuur;
	}
	public void setFactuur(BigDecimal factuur)
	{
		this.factuur = factuur.intValue();
	}
	public int getKostendr()
	{
		return kostendr;
	}
	public void setKostendr(BigDecimal kostendr)
	{
		this.kostendr = kostendr.intValue();
	}
	public int getKostenpl()
	{
		return kostenpl;
	}
	public void setKostenpl(BigDecimal kostenpl)
	{
		this.kostenpl = kostenpl.intValue();
	}
	public String getOmschr()
	{
		return omschr;
	}
	public void setOmschr(String omschr)
	{
		this.omschr = omschr;
	}
	public int getPeriode()
	{
		return periode;
	}
	public void setPeriode(BigDecimal periode)
	{
		this.periode = periode.intValue();
	}
	public int getRekening()
	{
		return rekening;
	}
	public void setRekening(BigDecimal rekening)
	{
		this.rekening = rekening.intValue();
	}
	public int getStatnr1()
	{
		return statnr1;
	}
	public void setStatnr1(BigDecimal statnr1)
	{
		this.statnr1 = statnr1.intValue();
	}
	public int getStatnr2()
	{
		return statnr2;
	}
	public void setStatnr2(BigDecimal statnr2)
	{
		this.statnr2 = statnr2.intValue();
	}
	public int getStatnr3()
	{
		return statnr3;
	}
	public void setStatnr3(BigDecimal statnr3)
	{
		this.statnr3 = statnr3.intValue();
	}
	public int getStuknr()
	{
		return stuknr;
	}
	public void setStuknr(BigDecimal stuknr)
	{
		this.stuknr = stuknr.intValue();
	}
	public int getSystnr()
	{
		return systnr;
	}
	public void setSystnr(BigDecimal systnr)
	{
		this.systnr = systnr.intValue();
	}
	public int getSysvolg()
	{
		return sysvolg;
	}
	public void setSysvolg(BigDecimal sysvolg)
	{
		this.sysvolg = sysvolg.intValue();
	}
}
