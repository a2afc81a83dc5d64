package jpa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TB_WS_RESPONSES")
public class TbWsResponses implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "WS_RESPONSES_ID")
    private Long wsResponsesId;
}
