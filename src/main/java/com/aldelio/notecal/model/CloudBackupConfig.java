/*
 * Holds three values fixed at construction; hasError derives its answer from the error text
 * instead of storing a flag.
 */
package com.aldelio.notecal.model;

import android.text.TextUtils;

/**
 * The Google Drive plugin's backup settings, read from its provider's config row.
 */
public class CloudBackupConfig
{
  private final boolean enabled;
  private final String account;
  private final String error;

  public CloudBackupConfig(boolean enabled, String account, String error)
  {
    this.enabled = enabled;
    this.account = account;
    this.error = error;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  /**
   * A null error and an empty error both count as no error.
   */
  public boolean hasError()
  {
    return !TextUtils.isEmpty(error);
  }

  public String getAccount()
  {
    return account;
  }

  public String getError()
  {
    return error;
  }
}
