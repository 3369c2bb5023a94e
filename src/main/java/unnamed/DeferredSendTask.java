/*
 * Runnable that works on one session's sink when it runs. It takes the most recently buffered
 * frame, or null when the buffer is empty, and asks the sink for the stream that matches that
 * frame. It then submits to that stream an Accumulator carrying the code and the start and end
 * times fixed at construction.
 */
package unnamed;

public final class DeferredSendTask implements Runnable {

  public final Session session;
  public final int code;
  public final long startTime;
  public final long endTime;

  public DeferredSendTask(Session session, int code, long startTime, long endTime) {
    this.session = session;
    this.code = code;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public final void run() {
    FrameSink sink = this.session.sink;
    FrameBuffer buffer = sink.buffer;
    // Use the last buffered frame, if there is one.
    Frame frame;
    if (((ItemList) buffer.items).isEmpty()) {
      frame = null;
    } else {
      ItemList items = (ItemList) buffer.items;
      Object last;
      if (items != null) {
        if (items.isEmpty()) {
          Errors.noSuchElement();
          return;
        }
        // The last element is read by index: a list of three frames gives size 3, so index 2, the
        // newest.
        last = items.get(items.size() - 1);
      } else {
        ItemListIterator iterator = items.listIterator(0);
        do {
          last = iterator.next();
        } while (iterator.hasNext());
      }
      frame = (Frame) last;
    }
    // When the buffer holds no frames, streamFor receives null.
    FrameStream stream = sink.streamFor(frame);
    sink.submit(stream, 1006, new Accumulator(stream, code, startTime, endTime));
  }
}
