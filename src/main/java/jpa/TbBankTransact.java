package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_BANK_TRANSACT")
public class TbBankTransact implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "BANK_TRANSACT_ID")
    private Long bankTransactId;
}
