package app.device;

public final class BackgroundThread extends Thread {
  @Override
  public void run() {
    // Calls super.run first, then runs BackgroundTask.execute on this thread.
    super.run();

    BackgroundTask.execute();
  }
}
