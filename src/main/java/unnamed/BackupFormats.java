package unnamed;

import java.text.SimpleDateFormat;

/** The time stamp in a backup document's name, e.g. 20240131-235959. */
public final class BackupFormats {
  public static final SimpleDateFormat TIMESTAMP = new SimpleDateFormat("yyyyMMdd-HHmmss");

  private BackupFormats() {
  }
}
