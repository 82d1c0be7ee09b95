/*
 * Decides from a checkbox's checked state whether a line should be included in calculation, with
 * one rule per constant.
 */
package com.aldelio.notecal.model;

public enum CheckboxBehavior
{
  ALL,
  NONE,
  CHECKED_ONLY,
  UNCHECKED_ONLY;

  /**
   * ALL and NONE ignore the state. CHECKED_ONLY returns isChecked and UNCHECKED_ONLY returns its
   * negation; for example, UNCHECKED_ONLY with a checked box gives false.
   */
  public boolean shouldCalculate(boolean isChecked)
  {
    switch (this)
    {
    case ALL:
      return true;
    case NONE:
      return false;
    case CHECKED_ONLY:
      return isChecked;
    case UNCHECKED_ONLY:
      return !isChecked;

    default:
      return false;
    }
  }
}
