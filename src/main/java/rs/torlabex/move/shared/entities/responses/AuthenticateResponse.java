/*
 * Holds the parsed body of an authentication reply: a map read from the JSON key "antiTamperURI",
 * a Ca object and a list of Profile entries, beside whatever BasicResponse carries. Gson fills the
 * fields by reflection, and the getters and setters only read and write them with no copying or
 * checks.
 */
package rs.torlabex.move.shared.entities.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import rs.torlabex.move.shared.entities.Ca;
import rs.torlabex.move.shared.entities.Profile;

public class AuthenticateResponse extends BasicResponse {
    @SerializedName("antiTamperURI")
    private Map<String, String> antiTamper;
    private Ca ca;
    private List<Profile> profiles;

    public Map<String, String> getAntiTamper() {
        return antiTamper;
    }

    public Ca getCa() {
        return ca;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public void setAntiTamper(Map<String, String> antiTamper) {
        this.antiTamper = antiTamper;
    }

    public void setCa(Ca ca) {
        this.ca = ca;
    }

    public void setProfiles(List<Profile> profiles) {
        this.profiles = profiles;
    }
}
