/*
 * Carries the channels of a ChannelList answer next to the status fields inherited from
 * BasicResponse.
 */
package rs.torlabex.move.shared.entities.responses;

import java.util.List;

import rs.torlabex.move.shared.entities.Channel;

/**
 * The answer of ChannelList.
 */
public class ChannelResponse extends BasicResponse {
    private List<Channel> channels;

    public List<Channel> getChannels() {
        return channels;
    }
}
