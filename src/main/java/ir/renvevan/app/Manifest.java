/*
 * Declares the package's custom permission name as a constant under Manifest.permission.
 */
package ir.renvevan.app;

public final class Manifest
{

  public static final class permission
  {
    public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "ir.renvevan.app.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
  }
}
