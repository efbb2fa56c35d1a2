/*
 * Consumer with two behaviours, chosen by the constructor. Kind 0 rewrites a task output's track
 * format to the stored width and height; kind 1 passes the stored Dimensions to a Receiver.
 */
package unnamed;

public final class ResultConsumer implements ValueConsumer {
    public final Dimensions value;
    /**
     * Set to 0 by the Scope constructor and to 1 by the single-argument one; accept switches on
     * it.
     */
    public final int kind;

    public ResultConsumer(Scope suport, Dimensions result) {
        super();
        this.kind = 0;
        this.value = result;
    }

    public ResultConsumer(Dimensions size) {
        super();
        this.kind = 1;
        this.value = size;
    }

    @Override
    public final void accept(Object target) {
        switch (this.kind) {
            case 0:
                TaskResult value = (TaskResult)target;
                Output channelData = value.output;
                // Only a format whose trackIndex is -1 is rebuilt; a null output is left
                // untouched.
                if (channelData != null && (((TrackFormat)channelData.format).trackIndex == -1)) {

                    TrackFormatBuilder newFormat = ((TrackFormat)channelData.format).toBuilder();
                    newFormat.width = this.value.width;
                    newFormat.height = this.value.height;

                    TrackFormat updatedMediaFormat = new TrackFormat(newFormat);
                    String trackTag = (String)channelData.tag;
                    // The output is replaced, not changed in place; it keeps the same tag and
                    // passes 14 as given.
                    value.output = new Output(updatedMediaFormat, 14, trackTag);
                }
                int width = this.value.width;
                break;
            case 1:
                ((Receiver)target).onResult(this.value);
        }

        return;
    }
}
