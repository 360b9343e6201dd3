/*
 * Records one played race (its mode, map, level, best star count and a date string) and turns it
 * into bytes and back through Serilizable. serialize and deserialize must keep the same field
 * order (map, mode, level, stars, then date), or a stored record reads back shuffled.
 */
package com.garlevel.customControls;

import com.garlevel.levels.DeathRaceSerialize;
import com.garlevel.miniframework.Util;
import com.garlevel.util.Serilizable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class History implements Serilizable{

	int mode;
	int starsCount;
	int selectedLevel;
	int selectedMap;
	String  date;
	
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setSelectedMap(int selectedMap) {
		this.selectedMap = selectedMap;
	}

	public void setSelectedLevel(int selectedLevel) {
		this.selectedLevel = selectedLevel;
	}

	/**
	 * Only raises the count: with 2 stored, setStarsCount(1) leaves 2 and setStarsCount(3) stores
	 * 3. The five-argument constructor sets the count directly, without this rule.
	 */
	public void setStarsCount(int starsCount) {
		if(this.starsCount<starsCount)
			this.starsCount = starsCount;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}
 
	/**
	 * Leaves every field at its default until the setters or deserialize fill it.
	 */
	public History(){
    	
    }
    
    public History(int mode, int selectedMap, int selectedLevel, String date, int starsCount) {
    	this.mode = mode;
    	this.selectedLevel = selectedLevel;
    	this.selectedMap = selectedMap;
    	this.date = date;
    	this.starsCount = starsCount;
    }
    

    public int getMode() {
		return mode;
	}

	public int getSelectedLevel() {
		return selectedLevel;
	}

	public int getSelectedMap() {
		return selectedMap;
	}

	public int getStarsCount() {
		return starsCount;
	}

	@Override
	public byte[] serialize() throws Exception {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		
		// Each int is written with a width argument of 2, and deserialize reads it back with the
		// same width.
		Util.writeInt(byteArrayOutputStream, selectedMap, 2);
		Util.writeInt(byteArrayOutputStream, mode, 2);
		Util.writeInt(byteArrayOutputStream, selectedLevel, 2);
		Util.writeInt(byteArrayOutputStream, starsCount, 2);
		Util.writeString(byteArrayOutputStream, date);
		
		return byteArrayOutputStream.toByteArray();
	}

	@Override
	public ByteArrayInputStream deserialize(ByteArrayInputStream bis) throws Exception {
		
		selectedMap = Util.readInt(bis, 2);
		mode = Util.readInt(bis, 2);
		selectedLevel = Util.readInt(bis, 2);
		starsCount = Util.readInt(bis, 2);
		date = Util.readString(bis);
		
		return bis;
	}

	@Override
	public int getClassCode() {
		return DeathRaceSerialize.HISTORY_GEN_CLASS_CODE;
	}
	

}
