package rs.torlabex.move.shared.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A network recording (nPVR) of a show, as QueryPVR returns it.
 */
public class Recording {
    /**
     * The platform names this field pvrId.
     */
    @SerializedName("pvrId")
    private String id;
    private String programId;

    public String getId() {
        return id;
    }

    public String getProgramId() {
        return programId;
    }
}
