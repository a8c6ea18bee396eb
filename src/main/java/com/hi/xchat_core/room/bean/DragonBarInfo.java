/*
 * Pairs a string value with a boolean isGen flag, whose getter is named isIsGen.
 */
package com.hi.xchat_core.room.bean;

public class DragonBarInfo {
  private boolean isGen;
  
  private String value;
  
  public String getValue() {
     return this.value; 
  }
  
  public boolean isIsGen() {
     return this.isGen; 
  }
  
  public void setIsGen(boolean isGen) { this.isGen = isGen; }
  
  public void setValue(String value) { this.value = value; }
}
