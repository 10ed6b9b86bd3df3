/*
 * Carries the devices of a GetDeviceList answer next to the status fields inherited from
 * BasicResponse.
 */
package rs.torlabex.move.shared.entities.responses;

import java.util.List;

import rs.torlabex.move.shared.entities.Device;

/**
 * The answer of GetDeviceList.
 */
public class DeviceListResponse extends BasicResponse {
    private List<Device> devices;

    public List<Device> getDevices() {
        return devices;
    }
}
