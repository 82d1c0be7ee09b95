/*
 * Immutable trace event holding a description, severity, nanosecond timestamp and subchannel
 * reference, with value equality over those four fields. The constructor takes a SubchannelRef and
 * stores it in a ChannelRef field.
 */
package unnamed;

import java.util.Objects;

public final class ChannelTraceEvent {
  public final String description;
  public final Severity severity;
  public final long timestampNanos;
  public final ChannelRef subchannelRef;

  public ChannelTraceEvent(
      final String description,
      final Severity severity,
      final long timestampNanos,
      SubchannelRef subchannelRef) {
    this.description = description;
    this.severity = severity;
    this.timestampNanos = timestampNanos;
    this.subchannelRef = subchannelRef;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (!(obj instanceof ChannelTraceEvent)) {
      return false;
    }

    ChannelTraceEvent other = (ChannelTraceEvent) obj;
    return Objects.equals(this.description, other.description) &&
        Objects.equals(this.severity, other.severity) &&
        this.timestampNanos == other.timestampNanos &&
        Objects.equals(this.subchannelRef, other.subchannelRef);
  }

  @Override
  public final int hashCode() {
    // The null placeholder fills a fixed slot, so the hash still depends only on the four fields
    // equals compares and equal events hash equally.
    long timestampNanosBoxed = this.timestampNanos;
    Object channelRefPlaceholder = null;
    ChannelRef subchannelRefValue = this.subchannelRef;
    String descriptionValue = this.description;
    Severity severityValue = this.severity;
    return Objects.hash(
        descriptionValue,
        severityValue,
        timestampNanosBoxed,
        channelRefPlaceholder,
        subchannelRefValue);
  }

  @Override
  public final String toString() {
    ActivityOptionsBuilder builder = ResultMapper.toStringHelper(this);
    builder.add(this.description, "description");
    builder.add(this.severity, "severity");
    builder.add(this.timestampNanos, "timestampNanos");
    // channelRef is always printed as null, next to the real subchannelRef.
    builder.add(null, "channelRef");
    builder.add(this.subchannelRef, "subchannelRef");
    return builder.toString();
  }
}
