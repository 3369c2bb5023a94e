/*
 * Changes the duration of interleaved 16-bit PCM by whole pitch periods, then resamples when the
 * pitch or the output rate needs it. processAudio consumes frames queued in inputBuffer
 * (inputCount frames of channels samples each) one window of bufferSize frames at a time. For each
 * window it estimates a pitch period, then cross-fades periods away to speed up or inserts
 * cross-faded periods to slow down, copying pendingSamples frames unchanged between edits.
 * Leftover input, the rounding carry, the last estimates and the resampler counters persist
 * between calls, so successive calls continue one stream.
 */
package unnamed;

import java.util.Arrays;

public final class TimeStretcher {
   public final int sampleRate;
   public final int channels;
   public final float speed;
   public final float pitch;
   /**
    * Input rate over output rate, for example 48000 / 44100 ≈ 1.088; it is multiplied by pitch to
    * get the resampling rate.
    */
   public final float rateRatio;
   /**
    * Search bounds in frames: at 44100 Hz these are 110 and 678, which makes bufferSize 1356.
    */
   public final int minPeriod;
   public final int maxPeriod;
   public final int bufferSize;
   /**
    * Mono scratch buffer of bufferSize samples holding the downsampled signal that the period
    * search runs on.
    */
   public final short[] pitchBuffer;
   public short[] inputBuffer;
   public short[] outputBuffer;
   public short[] resampleBuffer;
   public int inputCount;
   public int outputCount;
   /**
    * Holds the previous search's avgDiffA rather than a period length.
    */
   public int prevPeriod;
   public int pitchPeriod;
   public int resampledCount;
   public int resampleIndex;
   /**
    * Rounding remainder of the last computed frame count, added to the next count so rounding
    * error does not build up.
    */
   public double fractionalCarry;
   public int pendingSamples;
   /**
    * Average difference at the best lag and at the worst lag of the last findPitchPeriod call.
    */
   public int avgDiffA;
   public int avgDiffB;
   /**
    * phase counts consumed input frames and resampleIndex counts emitted output frames within one
    * cycle of the reduced rate ratio.
    */
   public int phase;

   public TimeStretcher(float speed, int sampleRate, float pitch, int channels, int outputSampleRate) {
      this.sampleRate = sampleRate;
      this.channels = channels;
      this.speed = speed;
      this.pitch = pitch;
      this.rateRatio = (float)sampleRate / (float)outputSampleRate;
      this.minPeriod = sampleRate / 400;
      this.maxPeriod = sampleRate / 65;
      this.bufferSize = this.maxPeriod + this.maxPeriod;
      this.pitchBuffer = new short[this.bufferSize];
      int size = this.bufferSize * channels;
      this.inputBuffer = new short[size];
      this.outputBuffer = new short[size];
      this.resampleBuffer = new short[size];
   }

   /**
    * Frame f takes rampDown weighted by (frameCount − f) and rampUp weighted by f, divided by
    * frameCount; with 4 frames, frame 1 is 3/4 rampDown plus 1/4 rampUp. Positions are given in
    * frames, and a frameCount of 0 writes nothing.
    */
   public static void overlapAdd(int frameCount, int channelCount, short[] out, int outPos, short[] rampDown, int rampDownPos, short[] rampUp, int rampUpPos) {
      for(int channel = 0; channel < channelCount; ++channel) {
         int outIndex = outPos * channelCount + channel;
         int downIndex = rampDownPos * channelCount + channel;
         int upIndex = rampUpPos * channelCount + channel;

         for(int frame = 0; frame < frameCount; ++frame) {
            out[outIndex] = (short)((rampDown[downIndex] * (frameCount - frame) + rampUp[upIndex] * frame) / frameCount);
            outIndex += channelCount;
            downIndex += channelCount;
            upIndex += channelCount;
         }
      }

   }

   /**
    * Scores each lag by the summed absolute difference between the signal and itself shifted by
    * that lag, and compares scores per sample by cross-multiplying. So lag 120 with sum 480 beats
    * lag 100 with sum 500, since 4 is less than 5. A minLagOut starting at 0 lets the first lag
    * win; ties keep the shorter lag. minLag must not exceed maxLag, or the division throws
    * ArithmeticException.
    */
   public final int findPitchPeriod(short[] samples, int startFrame, int minLag, int maxLag) {
      int minDiff = 1;
      int maxLagOut = 255;
      int maxDiff = 0;
      int minLagOut = 0;

      for(int lag = minLag; lag <= maxLag; ++lag) {
         int diff = 0;

         for(int offset = 0; offset < lag; ++offset) {
            int base = startFrame * this.channels;

            diff += Math.abs(samples[base + offset] - samples[base + lag + offset]);
         }

         if (diff * minLagOut < lag * minDiff) {
            minLagOut = lag;
            minDiff = diff;
         }

         if (diff * maxLagOut > lag * maxDiff) {
            maxLagOut = lag;
            maxDiff = diff;
         }
      }

      this.avgDiffA = minDiff / minLagOut;
      this.avgDiffB = maxDiff / maxLagOut;
      return minLagOut;
   }

   public final void appendToOutput(short[] input, int inPos, int frameCount) {
      this.outputBuffer = this.ensureCapacity(this.outputBuffer, this.outputCount, frameCount);
      System.arraycopy(input, inPos * this.channels, this.outputBuffer, this.outputCount * this.channels, frameCount * this.channels);
      this.outputCount += frameCount;
   }

   /**
    * Each of the bufferSize / factor outputs is the mean of factor consecutive frames across all
    * channels; stereo at factor 11 averages 22 samples per value.
    */
   public final void downsampleInto(short[] input, int inPos, int factor) {
      for(int frame = 0; frame < this.bufferSize / factor; ++frame) {
         int sum = 0;
         int count = this.channels * factor;

         for(int offset = 0; offset < count; ++offset) {
            sum += input[count * frame + this.channels * inPos + offset];
         }

         this.pitchBuffer[frame] = (short)(sum / count);
      }

   }

   public final void processAudio() {
      double ratio = this.speed / this.pitch;
      int originalOutputCount = this.outputCount;
      int sampleRate = this.sampleRate;
      int channels = this.channels;
      if (!(ratio > 1.00001f) && !(ratio < 0.99999f)) {
         // Close enough to normal speed: pass the input straight through
         this.appendToOutput(this.inputBuffer, 0, this.inputCount);
         this.inputCount = 0;
      } else {
         int available = this.inputCount;
         int bufferSize = this.bufferSize;
         // Nothing is processed until a full window is queued.
         if (available >= bufferSize) {
            int position = 0;

            while(true) {
               int pending = this.pendingSamples;
               short[] input = this.inputBuffer;
               if (pending > 0) {
                  int copied = Math.min(bufferSize, pending);
                  this.appendToOutput(input, position, copied);
                  this.pendingSamples -= copied;
                  position += copied;
               } else {
                  // At 44100 Hz skip is 11, so the first search runs on a signal downsampled
                  // elevenfold.
                  int skip = sampleRate > 4000 ? sampleRate / 4000 : 1;
                  int maxPeriod = this.maxPeriod;
                  int minPeriod = this.minPeriod;
                  int period;
                  if (channels == 1 && skip == 1) {
                     period = this.findPitchPeriod(input, position, minPeriod, maxPeriod);
                  } else {
                     this.downsampleInto(input, position, skip);
                     period = this.findPitchPeriod(this.pitchBuffer, 0, minPeriod / skip, maxPeriod / skip);
                     if (skip != 1) {
                        // Refine the coarse estimate around the full-rate period
                        int coarse = period * skip;
                        // A coarse period of 20 at skip 11 narrows the full-rate search to
                        // 176–264; each bound is kept only if it lies inside the original range.
                        int margin = skip * 4;
                        int low = coarse - margin;
                        if (low >= minPeriod) {
                           minPeriod = low;
                        }

                        int high = coarse + margin;
                        if (high <= maxPeriod) {
                           maxPeriod = high;
                        }

                        if (channels == 1) {
                           period = this.findPitchPeriod(input, position, minPeriod, maxPeriod);
                        } else {
                           this.downsampleInto(input, position, 1);
                           period = this.findPitchPeriod(this.pitchBuffer, 0, minPeriod, maxPeriod);
                        }
                     }
                  }

                  int avgDiffA = this.avgDiffA;
                  int avgDiffB = this.avgDiffB;
                  int chosen;
                  // The new period is used when its match was perfect, when there is no earlier
                  // period, when its best lag stands out (worst above three times best), or when
                  // 2·best ≤ 3·previous best; otherwise the earlier period is kept.
                  if (avgDiffA == 0
                          || this.pitchPeriod == 0
                          || avgDiffB > avgDiffA * 3
                          || avgDiffA + avgDiffA <= this.prevPeriod * 3) {
                     chosen = period;
                  } else {
                     chosen = this.pitchPeriod;
                  }

                  int secondPosition = position + chosen;
                  this.prevPeriod = avgDiffA;
                  this.pitchPeriod = period;
                  double periodLength = chosen;
                  short[] source = this.inputBuffer;
                  double carry = this.fractionalCarry;
                  if (ratio > 1.0) {
                     // Speeding up: blend two periods into one
                     double excess = ratio - 1.0;
                     int newFrames;
                     // Ratio 3 with period 200 gives 100 blended frames for 300 input frames.
                     // Ratio 1.5 blends 200 frames from 400, then 200 pending frames are copied,
                     // giving 400 out for 600 in.
                     if (ratio >= 2.0) {
                        double exact = periodLength / excess + carry;
                        newFrames = (int)Math.round(exact);
                        this.fractionalCarry = exact - newFrames;
                     } else {
                        double exact = (2.0 - ratio) * periodLength / excess + carry;
                        this.pendingSamples = (int)Math.round(exact);
                        this.fractionalCarry = exact - this.pendingSamples;
                        newFrames = chosen;
                     }

                     this.outputBuffer = this.ensureCapacity(this.outputBuffer, this.outputCount, newFrames);
                     overlapAdd(newFrames, channels, this.outputBuffer, this.outputCount, source, position, source, secondPosition);
                     this.outputCount += newFrames;
                     position = chosen + newFrames + position;
                  } else {
                     // Slowing down: copy a period and then insert a blended one
                     double shortfall = 1.0 - ratio;
                     int newFrames;
                     // Ratio 0.25 with period 200 copies 200 frames and blends round(66.7) = 67
                     // more, with a carry of −0.33, while the input advances 67. Ratio 0.75 gives
                     // 400 out for 200 in, then 400 pending frames are copied, giving 800 out for
                     // 600 in.
                     if (ratio < 0.5) {
                        double exact = periodLength * ratio / shortfall + carry;
                        newFrames = (int)Math.round(exact);
                        this.fractionalCarry = exact - newFrames;
                     } else {
                        double exact = (ratio + ratio - 1.0) * periodLength / shortfall + carry;
                        this.pendingSamples = (int)Math.round(exact);
                        this.fractionalCarry = exact - this.pendingSamples;
                        newFrames = chosen;
                     }

                     int totalFrames = chosen + newFrames;
                     this.outputBuffer = this.ensureCapacity(this.outputBuffer, this.outputCount, totalFrames);
                     System.arraycopy(source, position * channels, this.outputBuffer, this.outputCount * channels, chosen * channels);
                     overlapAdd(newFrames, channels, this.outputBuffer, this.outputCount + chosen, source, secondPosition, source, position);
                     this.outputCount += totalFrames;
                     position += newFrames;
                  }
               }

               // When less than a window remains, the unread frames move to the front of
               // inputBuffer.
               if (position + bufferSize > available) {
                  int remaining = this.inputCount - position;
                  short[] buffer = this.inputBuffer;
                  System.arraycopy(buffer, position * channels, buffer, 0, remaining * channels);
                  this.inputCount = remaining;
                  break;
               }
            }
         }
      }

      float rate = this.rateRatio * this.pitch;
      if (rate != 1.0F && this.outputCount != originalOutputCount) {
         // At 44100 Hz with rate 2, the fraction 22050/44100 reduces to 11025/22050.
         long oldRate = sampleRate;
         long newRate;
         // Reduce the rate fraction by common factors of two
         for(newRate = (long)(sampleRate / rate); newRate != 0L && oldRate != 0L && newRate % 2L == 0L && oldRate % 2L == 0L; oldRate /= 2L) {
            newRate /= 2L;
         }

         int frames = this.outputCount - originalOutputCount;
         this.resampleBuffer = this.ensureCapacity(this.resampleBuffer, this.resampledCount, frames);
         System.arraycopy(
                 this.outputBuffer, originalOutputCount * channels, this.resampleBuffer, this.resampledCount * channels, frames * channels);
         // The new frames move to the tail of resampleBuffer and outputCount rewinds, so the
         // resampled frames overwrite them.
         this.outputCount = originalOutputCount;
         this.resampledCount += frames;
         int position = 0;
         int count;
         int last;

         while(true) {
            count = this.resampledCount;
            last = count - 1;
            if (position >= last) {
               break;
            }

            int nextPhase;
            long nextPhaseLong;
            long index;
            while(true) {
               nextPhase = this.phase + 1;
               nextPhaseLong = nextPhase;
               index = this.resampleIndex;
               // Output frames are emitted while resampleIndex·oldRate stays below the end of the
               // current input interval, (phase + 1)·newRate.
               if (nextPhaseLong * newRate <= index * oldRate) {
                  break;
               }

               this.outputBuffer = this.ensureCapacity(this.outputBuffer, this.outputCount, 1);

               for(int channel = 0; channel < channels; ++channel) {
                  short[] out = this.outputBuffer;
                  int outIndex = this.outputCount * channels;
                  short[] resample = this.resampleBuffer;
                  int sourceIndex = position * channels + channel;
                  short left = resample[sourceIndex];
                  short right = resample[sourceIndex + channels];
                  long target = this.resampleIndex * oldRate;
                  int currentPhase = this.phase;
                  long phaseEnd = (currentPhase + 1) * newRate;
                  long span = phaseEnd - currentPhase * newRate;
                  long remainder = phaseEnd - target;
                  // A remainder equal to span gives the left frame alone, and a remainder of 0
                  // gives the right frame alone.
                  out[outIndex + channel] = (short)(int)(((span - remainder) * right + remainder * left) / span);
               }

               ++this.resampleIndex;
               ++this.outputCount;
            }

            this.phase = nextPhase;
            // After a full cycle both counters reset, and MediaUtil.checkArgument receives whether
            // exactly newRate frames were emitted.
            if (nextPhaseLong == oldRate) {
               this.phase = 0;
               MediaUtil.checkArgument(index == newRate);
               this.resampleIndex = 0;
            }

            ++position;
         }

         // The final frame is kept as the left neighbour for the next call's first interval.
         if (last != 0) {
            short[] resample = this.resampleBuffer;
            System.arraycopy(resample, last * channels, resample, 0, (count - last) * channels);
            this.resampledCount -= last;
         }
      }
   }

   /**
    * Returns buf itself when used + needed frames fit; otherwise it returns a copy grown to 1.5
    * times the current frames plus needed. For example, 1356 frames with 100 needed becomes 2134,
    * so callers must keep the returned array.
    */
   public final short[] ensureCapacity(short[] buf, int used, int needed) {
      int currentFrames = buf.length / this.channels;
      if (used + needed <= currentFrames) {
         return buf;
      } else {
         int newFrames = currentFrames * 3 / 2 + needed;
         return Arrays.copyOf(buf, newFrames * this.channels);
      }
   }
}
