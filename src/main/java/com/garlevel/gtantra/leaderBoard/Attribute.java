/*
 * Pairs a name string with a data string; outside code sets both once through the public
 * constructor, while the empty constructor and setters are protected for subclasses and
 * same-package code.
 */
package com.garlevel.gtantra.leaderBoard;

public class Attribute 
{
	//member variables
    private String _SAttributeName;
    private String _SAttributeData;
    //constructor
    public Attribute(String sName, String sData)
    {
    	_SAttributeName = sName;
        _SAttributeData = sData;
    }
    protected Attribute()
    {}
    //methods
	public String get_AttributeData() {
		return _SAttributeData;
	}
	public  String get_AttributeName() {
		return _SAttributeName;
	}
	
	protected void set_AttributeData(String data) {
		this._SAttributeData = data;
	}
	protected void set_AttributeName(String name) {
		this._SAttributeName = name;
	}
}
