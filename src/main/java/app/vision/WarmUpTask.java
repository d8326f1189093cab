package app.vision;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

/** A Callable that reads a static field of MobileVisionBase and returns null. */
public final class WarmUpTask implements Callable {
  /**
   * One shared instance; the private constructor blocks any other.
   */
  public static final WarmUpTask INSTANCE = new WarmUpTask();

  public final Object call() {
    int enableInternal2SMigration = MobileVisionBase.t;
    return null;
  }

  private WarmUpTask() {}
}
