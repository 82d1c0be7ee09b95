/*
 * Tracks one period's place in a timeline: its window index, its window sequence number (kept in
 * positionUs) and, only for ads, its period key. shouldReuse orders an incoming event against this
 * cursor, and updateWindowIndex remaps it after a timeline change.
 */
package unnamed;

public final class PlaybackCursor {
	public final SessionTracker owner;
	public final String periodUid;

	public int windowIndex;
	public long positionUs;
	public MediaPeriodKey mediaPeriodId;
	public boolean prepared;
	public boolean ended;

	public PlaybackCursor(SessionTracker owner, String periodUid, int windowIndex, MediaPeriodKey mediaPeriodId) {
		this.owner = owner;
		this.periodUid = periodUid;
		this.windowIndex = windowIndex;
		// A missing key leaves positionUs at -1, which makes shouldReuse false for any keyed
		// event.
		this.positionUs = mediaPeriodId == null ? -1L : mediaPeriodId.windowSequenceNumber;
		if (mediaPeriodId != null && mediaPeriodId.isAd()) {
			this.mediaPeriodId = mediaPeriodId;
		}
	}

	public final boolean shouldReuse(EventInfo info) {
		MediaPeriodKey mediaPeriodId = info.mediaPeriodId;
		MediaTimeline timeline = info.timeline;

		// Without a key, only a change of window index counts.
		if (mediaPeriodId == null) {
			return this.windowIndex != info.windowIndex;
		}

		if (this.positionUs == -1L) {
			return false;
		} else if (mediaPeriodId.windowSequenceNumber > this.positionUs) {
			return true;
		} else if (this.mediaPeriodId == null) {
			return false;
		} else {

			// The local named windowIndex holds the stored ad group index. For example, stored
			// group 1, ad 0 and incoming group 1, ad 2 in the same period give true.
			int windowIndex = this.mediaPeriodId.adGroupIndex;
			int adGroupIndex = timeline.indexOfPeriod(mediaPeriodId.periodUid);
			int periodIndex = timeline.indexOfPeriod(this.mediaPeriodId.periodUid);

			if (mediaPeriodId.windowSequenceNumber >= this.mediaPeriodId.windowSequenceNumber && adGroupIndex >= periodIndex) {
				if (adGroupIndex > periodIndex) {
					return true;
				} else if (mediaPeriodId.isAd()) {
					int adGroupIndex2 = mediaPeriodId.adGroupIndex;
					int adIndexInAdGroup = mediaPeriodId.adIndexInAdGroup;
					if (adGroupIndex2 > windowIndex) {
						return true;
					} else if (adGroupIndex2 < windowIndex) {
						return false;
					} else {
						return adIndexInAdGroup > this.mediaPeriodId.adIndexInAdGroup;
					}
				} else {
					int adGroupIndex2 = mediaPeriodId.nextAdGroupIndex;
					// When nextAdGroupIndex is -1, there is no following ad group, so the content
					// counts as later.
					return adGroupIndex2 == -1 || adGroupIndex2 > windowIndex;
				}
			} else {
				return false;
			}
		}
	}

	public final boolean updateWindowIndex(MediaTimeline oldTimeline, MediaTimeline newTimeline) {
		int windowIndex = this.windowIndex;
		// A stale index is remapped through the first old period whose uid still exists in the new
		// timeline.
		if (windowIndex < oldTimeline.windowCount()) {
			TimelineWindow period = this.owner.window;

			oldTimeline.getWindow(windowIndex, period);

			windowIndex = -1;
			for (int h = period.firstPeriodIndex; h <= period.lastPeriodIndex; h++) {
				Object uid = oldTimeline.uidOfPeriod(h);

				int i2 = newTimeline.indexOfPeriod(uid);
				if (i2 != -1) {
					windowIndex = newTimeline.getPeriod(i2, this.owner.period, false).windowIndex;
					break;
				}
			}
		} else if (windowIndex >= newTimeline.windowCount()) {
			windowIndex = -1;
		}

		this.windowIndex = windowIndex;

		// The result is valid only if a window was found and any stored ad period still exists.
		return this.windowIndex != -1 && (this.mediaPeriodId == null || newTimeline.indexOfPeriod(this.mediaPeriodId.periodUid) != -1);
	}
}
