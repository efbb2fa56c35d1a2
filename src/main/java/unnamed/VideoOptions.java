/*
 * Holds public settings for one video conversion and turns its audio and scaling settings into
 * ffmpeg argument fragments. The constructor sets empty strings, profile "unknown" and duration -1
 * as defaults.
 */
package unnamed;

import java.io.Serializable;

public final class VideoOptions implements Serializable {
   public boolean enabled;
   public String sourcePath;
   public String outputPath;
   public String videoCodec;
   public String preset;
   public String profile;
   public boolean rotate;
   public boolean deinterlace;
   public String format;
   public Integer height;
   public boolean trim;
   public boolean flip;
   public String filterChain;
   public boolean twoPass;
   public boolean asyncResample;
   public boolean noAudio;
   public Double volume;
   public boolean copyAudio;
   public Integer width;
   public String extraArgs;
   public long durationMs;
   public String metadata;

   public VideoOptions() {
      this.videoCodec = "";
      this.preset = "";
      this.profile = "unknown";
      this.format = "";
      this.extraArgs = "";
      this.durationMs = (long)-1;
      this.metadata = "";
   }

   /**
    * Precedence runs noAudio, then asyncResample, then copyAudio, then a plain volume filter;
    * withAac adds the AAC codec except in the no-audio and copy cases. Example: volume 0.5, no
    * resampling, withAac true gives "-filter:a volume=0.5 -c:a aac"; a null or 1.0 volume gives
    * "-c:a aac" or an empty string.
    */
   public final String audioArgs(boolean withAac) {
      if (this.noAudio) {
         return "-an";
      } else {
         String aacArgs = withAac ? " -c:a aac" : "";
         StringBuilder filter;
         if (this.asyncResample) {
            filter = new StringBuilder();
            // Example: volume 2.0 and withAac false give "-af aresample=async=1,volume=2.0 -ac 2".
            filter.append("-af aresample=async=1");
            if (this.volume != null && this.volume.doubleValue() != 1.0) {
               filter.append(",volume=" + this.volume);
            }

            return filter.toString() + " -ac 2" + aacArgs;
         } else if (this.copyAudio) {
            return "-c:a copy";
         } else {
            return this.volume != null && this.volume.doubleValue() != 1.0 ? "-filter:a volume=" + this.volume + aacArgs : (withAac ? "-c:a aac" : "");
         }
      }
   }

   // Rounds odd dimensions down to even values, as the encoder requires.
   public final String videoScaleArgs() {
      // Odd values are decremented in the fields themselves, so later reads see the even sizes; -2
      // lets ffmpeg derive the other side. Example: width 1281, no height gives "scale=1280:-2".
      if (this.width != null && this.height == null) {
         if (!(this.width % 2 == 0)) {
            --this.width;
         }

         return "scale=" + this.width + ":-2";
      } else if (this.width == null && this.height != null) {
         if (!(this.height % 2 == 0)) {
            --this.height;
         }

         return "scale=-2:" + this.height;
      } else if (this.width != null && this.height != null) {
         if (!(this.width % 2 == 0)) {
            --this.width;
         }

         if (!(this.height % 2 == 0)) {
            --this.height;
         }

         return "scale=" + this.width + ":" + this.height;
      } else {
         // Null when neither dimension is set, so callers must handle the no-scaling case.
         return null;
      }
   }
}
