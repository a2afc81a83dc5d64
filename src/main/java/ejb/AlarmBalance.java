/*
 * Remote lookup of alarm balance entities by type, optionally per account.
 */
package ejb;

import constant.EAlarmType;

import javax.ejb.Remote;

import jpa.TbAlarmBalance;

@Remote
public interface AlarmBalance {

	public TbAlarmBalance getInfoByType(long type);
	
	public TbAlarmBalance getInfoByType(Long accountid, EAlarmType alarmType);

}
