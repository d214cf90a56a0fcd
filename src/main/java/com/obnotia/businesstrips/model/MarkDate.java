/*
 * Pairs a calendar day with a text label and precomputes a combined year-and-month key.
 */
package com.obnotia.businesstrips.model;

public class MarkDate {
	
	int year;
	
	int month;
	
	int day;
	
	String text;
	
	Long mark;
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public MarkDate(int year, int month, int day,String text) {
		
		this.year = year;
		
		this.month = month;
		
		this.day = day;
		
		this.text = text;
		
		// The key is year*100+month, e.g. year 12, month 7 gives 1207; it is computed in int
		// before widening to long.
		mark = (long) (year * 100 + month);
		
	}
	
	@Override
	public int hashCode() {
		
		// Only day feeds the hash, so dates sharing a day number hash alike.
		return this.day;
		
	}
	
	public Long getYearAndMonth() {
		return mark;
	}
	
	public Integer getDay() {
		
		return day;
		
	}
	
	@Override
	public String toString() {
		
		return String.valueOf(this.year)+"\ufffd\ufffd"+this.month+"\ufffd\ufffd"+this.day+"\ufffd\ufffd";			
		
	}
}
