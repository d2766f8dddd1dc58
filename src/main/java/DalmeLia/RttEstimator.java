/*
 * Tracks the latest, minimum and smoothed RTT and its variance from samples passed to update;
 * getRtt returns the smoothed value.
 */
package DalmeLia;

/** The RTT statistics of RFC 9002, 5, in milliseconds; all 0 until the first sample. */
class RttEstimator {

	protected int latestRtt = 0;

	protected int minRtt = 0;

	protected int smoothedRtt = 0;

	protected int rttVariance = 0;

	protected boolean sampled = false;

	public void update(int sample, int ackDelay) {
		latestRtt = sample;
		if (!sampled) {
			sampled = true;
			minRtt = sample;
			smoothedRtt = sample;
			rttVariance = sample / 2;
			return;
		}

		minRtt = Math.min(minRtt, sample);
		// The ack delay is subtracted only if the result stays at or above minRtt: sample 100,
		// minRtt 80, delay 10 gives 90.
		int adjustedRtt = (sample >= minRtt + ackDelay) ? sample - ackDelay : sample;
		// The variance is updated before smoothedRtt because it needs the old smoothed value;
		// integer division truncates.
		rttVariance = (3 * rttVariance + Math.abs(smoothedRtt - adjustedRtt)) / 4;
		smoothedRtt = (7 * smoothedRtt + adjustedRtt) / 8;
	}

	public int getLatestRtt() {
		return latestRtt;
	}

	public int getSmoothedRtt() {
		return smoothedRtt;
	}

	public int getRtt() {
		return getSmoothedRtt();
	}

	@Override
	public String toString() {
		return "[RTT] LatestRtt(" + latestRtt + "), MinRtt(" + minRtt + "), SmoothedRtt(" + smoothedRtt + "), RttVariance("
				+ rttVariance + ")";
	}
}
