/*
 * Requests the channel list, optionally for one category, through the shared BatchHandler. It asks
 * only for the listed channel fields and sends the Genre entry in filterlist. Channels are then
 * filtered on the client by the adult-content setting before the callback receives the list, and
 * failures pass through with their code and message.
 */
package rs.torlabex.move.shared.network;

import java.util.ArrayList;
import java.util.List;

import rs.torlabex.move.shared.entities.Channel;
import rs.torlabex.move.shared.entities.responses.ChannelResponse;
import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.Storage;

public class ChannelHandler {

    public static void getChannels(String categoryId, BatchHandler handler, GetChannelsResponseHandler responseHandler) {
        boolean hideAdult = Storage.getInstance(handler.getContext()).isHideAdultContent();
        final String path = "ChannelList";
        // A null or empty categoryId leaves the field out, so the request is not limited to a
        // category.
        String params =
                "{\n"
                        + (categoryId != null && categoryId.length() > 0
                        ?
                        "        \"categoryid\": \"" + categoryId + "\",\n"
                        : "")
                        +
                        "        \"properties\": [\n          {\n            \"name\": \"channel\",\n            \"include\": \"id,name,channo,definition,issubscribed,picture,ispltv,pltvlength,pltvsubscribed,istvod,tvodsubscribed,isfavorited,ratingid,isnpvr,npvrlength,npvrsubscribed,picture,supportTerminal,playurl,logo\"\n          }\n        ]\n"
                        +       "            ,\"filterlist\": [{\"key\": \"Genre\",\"value\": \"Mobile_mtel\"}]"
                        +
                        "      }";

        // This overload reads ChannelResponse from the anonymous class's type argument to decode
        // the reply.
        handler.get(path, params,
                new BaseResponseHandlerGeneric<ChannelResponse>() {
                    @Override
                    public void onGetSuccess(ChannelResponse channelResponse) {
                        List<Channel> channels = new ArrayList<>();
                        for (Channel channel : channelResponse.getChannels()) {
                            // hideAdult is read once when the request is built, and channels with
                            // rating id 180 are dropped only while it is set. Example: 50 received
                            // with 3 rated 180 gives 47 delivered.
                            if (hideAdult && 180 == channel.getRatingId()) {
                                continue;
                            }
                            channels.add(channel);
                        }
                        Le.d("%s success for cat %s, got %d, after filtering %d", path, categoryId, channelResponse.getChannels().size(), channels.size());
                        responseHandler.onSuccess(channels);
                    }


                    @Override
                    public void onGetFailure(int errorcode, String message) {
                        Le.e("%s failure for cat %s, code %d, msg %s", path, categoryId,
                                errorcode, message);
                        responseHandler.onFailure(errorcode, message);
                    }
                });
    }

    public interface GetChannelsResponseHandler {
        void onSuccess(List<Channel> channels);

        void onFailure(int errorCode, String message);
    }
}
