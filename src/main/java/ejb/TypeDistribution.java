package ejb;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbAccount;
import jpa.TbDistributionType;

/**
 * Remote interface. All operations except getDistributionType take the device id as a Long.
 */
@Remote
public interface TypeDistribution {
List<TbDistributionType>getDistributionType();
boolean saveTypeDistribution(Long deviceId,Long typeId,String placa,Long userId);
TbAccount getAccount(Long deviceId);
boolean applyChageInDevice(Long device,Long typeId,String plate,Long userId);
String getDescriptionType(Long deviceId);
}
