/*
 * Holds a note category's name together with the integer order it is shown in.
 */
package com.aldelio.notecal.model;

public class CalculationNoteCategory
{
  private String name;
  private int displayOrder;

  public CalculationNoteCategory(String name, int displayOrder)
  {
    this.name = name;
    this.displayOrder = displayOrder;
  }

  public int getDisplayOrder()
  {
    return displayOrder;
  }

  public String getName()
  {
    return name;
  }
}
