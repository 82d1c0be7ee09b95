/*
 * Loading task for a progressive media stream. It opens the data source at a stored byte position,
 * sets up optional ICY metadata splitting and prepares the extractor. It then reads until the
 * extractor asks for a reopen, reading ends, or the task is canceled. Reading blocks while the
 * shared condition is closed. After each configured interval of bytes, the loader closes that
 * condition and posts a continue-loading request to the owner's handler. canceled is volatile, so
 * a cancel written by another thread is seen between steps.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.Map;

public final class ProgressiveLoader {
   public final ProgressivePeriod owner;
   public final Uri uri;
   public final CountingDataSource dataSource;
   public final ServiceOwner extractorHolder;
   public final ProgressivePeriod listener;
   public final ConditionVariable pendingCondition;
   public final PositionHolder positionHolder;
   public SampleTrackOutput output;
   public boolean seekPending;
   public long seekPosition;
   public DataSpec dataSpec;
   public volatile boolean canceled;
   public boolean released;

   public ProgressiveLoader(ProgressivePeriod owner, Uri uri, UpstreamSource upstream, ServiceOwner extractorHolder, ProgressivePeriod listener, ConditionVariable pendingCondition) {
      this.owner = owner;
      this.uri = uri;
      this.dataSource = new CountingDataSource(upstream);
      this.extractorHolder = extractorHolder;
      this.listener = listener;
      this.pendingCondition = pendingCondition;
      this.positionHolder = new PositionHolder(0);
      // With seekPending set, the first pass seeks the extractor to seekPosition right after init.
      this.seekPending = true;
      LoadTaskIds.counter.getAndIncrement();
      this.dataSpec = this.buildDataSpec(0L);
   }

   public final DataSpec buildDataSpec(long position) {
      Map emptyHeaders = Collections.EMPTY_MAP;
      Map headers = ProgressivePeriod.ICY_REQUEST_HEADERS;
      Uri uri = this.uri;
      Preconditions5.checkNotNull(uri, "The uri must be set.");
      // The spec starts at the given byte position and carries the ICY request headers.
      return new DataSpec(uri, 1, null, headers, position, -1L, 6);
   }

   public final void load() throws IOException {
      // 0 keeps reading, 1 asks for a reopen at the position stored in positionHolder
      int result = 0;

      // The outer loop reopens the source each time the finally block turns a reopen request back
      // into 0.
      while (result == 0 && !this.canceled) {
         try {
            long position = this.positionHolder.position;
            this.dataSpec = this.buildDataSpec(position);
            // open returns the length or -1. A known length is turned into an absolute end by
            // adding the start position, then the owner is notified on its handler.
            long length = this.dataSource.open(this.dataSpec);
            if (this.canceled) {
               break;
            }

            if (length != -1L) {
               length += position;
               ProgressivePeriod owner = this.owner;
               owner.handler.post(new PeriodRunnable(owner, 0));
            }

            this.owner.icyHeaders = StreamMetadataHeaders.parse(this.dataSource.upstream.getResponseHeaders());
            UpstreamSource source = this.dataSource;
            StreamMetadataHeaders icyHeaders = this.owner.icyHeaders;
            // With ICY headers that give an interval, the source is wrapped to split metadata out
            // every interval bytes. A dedicated track output set to ICY_FORMAT is prepared for it.
            if (icyHeaders != null) {
               int interval = icyHeaders.metadataInterval;
               if (interval != -1) {
                  source = new MetadataSplittingSource(this.dataSource, interval, this);
                  this.output = this.owner.prepareTrackOutput(new TrackKey(0, true));
                  this.output.format(ProgressivePeriod.ICY_FORMAT);
               }
            }

            this.extractorHolder.init(source, this.uri, this.dataSource.upstream.getResponseHeaders(), position, length, this.listener);
            // When ICY headers are present, seeking is disabled on an underlying MP3 extractor.
            if (this.owner.icyHeaders != null) {
               ContainerExtractor extractor = (ContainerExtractor) this.extractorHolder.extractor;
               if (extractor != null) {
                  ContainerExtractor underlying = extractor.getUnderlyingExtractor();
                  if (underlying instanceof Mp3StreamExtractor) {
                     ((Mp3StreamExtractor) underlying).seekingDisabled = true;
                  }
               }
            }

            if (this.seekPending) {
               ContainerExtractor extractor = (ContainerExtractor) this.extractorHolder.extractor;
               // Seeks using the current byte position and seekPosition, then clears the flag so
               // later reopens do not seek again.
               extractor.seek(position, this.seekPosition);
               this.seekPending = false;
            }

            while (result == 0 && !this.canceled) {
               try {
                  ConditionVariable condition = this.pendingCondition;
                  synchronized (condition) {
                     // Blocks while the condition is closed; an interrupt surfaces as
                     // InterruptedIOException.
                     while (!condition.isOpen) {
                        condition.wait();
                     }
                  }
               } catch (InterruptedException e) {
                  throw new InterruptedIOException();
               }

               ContainerExtractor extractor = (ContainerExtractor) this.extractorHolder.extractor;
               ReadableInput input = (ReadableInput) this.extractorHolder.input;
               result = extractor.read(input, this.positionHolder);
               long currentPosition = this.extractorHolder.getCurrentInputPosition();
               // For example, with an interval of 1048576 and position 0, reaching byte 1048577
               // closes the condition and posts the request. The baseline then moves to the
               // current position, so the next request comes one interval later.
               if (currentPosition > this.owner.continueLoadingIntervalBytes + position) {
                  this.pendingCondition.close();
                  ProgressivePeriod owner = this.owner;
                  owner.handler.post(owner.onContinueLoadingRequested);
                  position = currentPosition;
               }
            }
         } finally {
            // This runs on every exit, including exceptions. On a reopen request, the position the
            // extractor stored is kept and result is reset to 0 so the outer loop reopens there.
            // Otherwise the extractor's current position, when known, is saved for a later load.
            if (result == 1) {
               result = 0;
            } else if (this.extractorHolder.getCurrentInputPosition() != -1L) {
               this.positionHolder.position = this.extractorHolder.getCurrentInputPosition();
            }

            CountingDataSource dataSource = this.dataSource;
            if (dataSource != null) {
               try {
                  // Close errors are swallowed so they cannot replace an exception already leaving
                  // the try block.
                  dataSource.close();
               } catch (IOException e) {
               }
            }
         }
      }
   }
}
