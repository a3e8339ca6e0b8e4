/*
 * A named field holding one FieldValue, created through getInstance or clone, where each copy gets
 * its own copy of the value rather than sharing it.
 */
package com.peltetix.server.formats;

public class VField implements Field, Cloneable{
	private String name = null;
	private FieldValue value = null;
	
	private VField(String inName, FieldValue inValue) {
		this.name = inName;
		this.value = inValue;
	}
	
	// Factory Method to create new VFields.
	public static Field getInstance(String inName, FieldValue inValue) {
		return new VField(inName,inValue);
	}
	
	/**
	 * @see com.peltetix.server.formats.Field#setName(String)
	 */
	public void setName(String inValue) {
		name = inValue;
	}

	/**
	 * @see com.peltetix.server.formats.Field#getName()
	 */
	public String getName() {
		return name;
	}

	/**
	 * @see com.peltetix.server.formats.Field#getValue()
	 */
	public FieldValue getValue() {
		return value;
	}

	/**
	 * @see com.peltetix.server.formats.Field#setValue(FieldValue)
	 */
	public void setValue(FieldValue inValue) {
		this.value = inValue;
	}
	

	public Field getCopy(){
		return (Field)clone();
	}
	
	/**
	 * super.clone leaves the copy sharing the value reference, so that reference is replaced with
	 * the value's getCopy result, and a null value stays null. Because the class implements
	 * Cloneable, the catch is not expected to run.
	 */
	public Object clone() {
		try{
			VField cloned = (VField)super.clone();
			cloned.value = null;
			if( value != null ) {
				cloned.value = this.value.getCopy();			
			}
			return cloned;
		}catch(CloneNotSupportedException e) {
			throw new InternalError("Clone should be supported.");
		}
	}
}
