package util;

import java.io.Serializable;

import jpa.TbElectronicRecharge;

/**
 * An automatic recharge of a client as listed by ElectronicRecharge, with the name of its bank.
 */
public class ClientRecharge implements Serializable {
    private static final long serialVersionUID = 1L;

    private TbElectronicRecharge recharge;
    private String bankName;

    public ClientRecharge(TbElectronicRecharge recharge, String bankName) {
        this.recharge = recharge;
        this.bankName = bankName;
    }

    public TbElectronicRecharge getRecharge() {
        return recharge;
    }

    public String getBankName() {
        return bankName;
    }
}
