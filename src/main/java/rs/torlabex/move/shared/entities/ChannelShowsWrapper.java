package rs.torlabex.move.shared.entities;

/**
 * A channel with the show on it now and the one before, as a channel row shows them.
 */
public class ChannelShowsWrapper {
    /**
     * The channel is fixed, while the shows can be swapped. Nothing here checks any of them for
     * null.
     */
    private final Channel channel;
    private Show currentShow;
    private Show previousShow;

    public ChannelShowsWrapper(Channel channel, Show currentShow, Show previousShow) {
        this.channel = channel;
        this.currentShow = currentShow;
        this.previousShow = previousShow;
    }

    public Channel getChannel() {
        return channel;
    }

    public Show getCurrentShow() {
        return currentShow;
    }

    public Show getPreviousShow() {
        return previousShow;
    }

    public void setCurrentShow(Show currentShow) {
        this.currentShow = currentShow;
    }

    public void setPreviousShow(Show previousShow) {
        this.previousShow = previousShow;
    }
}
