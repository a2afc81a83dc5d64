package ejb;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbAccount;
import jpa.TbDistributionType;

/**
 * Remote interface. All operations except getDistributionType and getDescriptionType take the account id as a Long.
 */
@Remote
public interface TypeDistribution {
List<TbDistributionType>getDistributionType();
boolean saveTypeDistribution(Long accountId,Long typeId,String ip,Long creationUser);
TbAccount getAccount(Long accountId);
boolean applyChageInDevice(Long accountId,Long typeId,String ip,Long creationUser);
String getDescriptionType(Long typeId);
}
