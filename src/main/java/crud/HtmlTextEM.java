package crud;

import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Stores the HTML and text contents the portal shows (contracts, data policies, balance
 * information, automatic programming, editor themes) through the bean's entity manager, and the
 * acceptances or permissions users give them. A content has a reference letter (the kind of
 * content) and a type within it; the current content of a reference and type is the newest one
 * whose validity dates, when set, include now.
 */
public class HtmlTextEM {
    private final EntityManager em;

    public HtmlTextEM(EntityManager em) {
        this.em = em;
    }

    /**
     * Returns the id of the new content.
     */
    public Long create(String reference, Long typeId, String name, String html, Long version, Timestamp start,
            Timestamp end, Long userId) {
        Long id = ((BigDecimal) em.createNativeQuery("select TB_TEXT_HTML_SEQ.nextval from dual").getSingleResult()).longValue();
        Query q = em.createNativeQuery("insert into TB_TEXT_HTML (TEXT_HTML_ID, TEXT_REFERENCE, TEXT_TYPE_ID, TEXT_NAME, "
                + "TEXT_HTML, TEXT_VERSION, START_DATE, END_DATE, USER_ID, CREATION_DATE) "
                + "values (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10)");
        Object[] values = { id, reference, typeId, name, html, version, start, end, userId,
                new Timestamp(System.currentTimeMillis()) };
        for (int i = 0; i < values.length; i++) {
            q.setParameter(i + 1, values[i]);
        }
        q.executeUpdate();
        return id;
    }

    /**
     * The current content of the reference and type as { id, html, name }, or null when there is
     * none.
     */
    public Object[] current(String reference, Long typeId) {
        Query q = em.createNativeQuery("select * from (select TEXT_HTML_ID, TEXT_HTML, TEXT_NAME from TB_TEXT_HTML "
                + "where TEXT_REFERENCE = ?1 and nvl(TEXT_TYPE_ID, 0) = ?2 "
                + "and nvl(START_DATE, sysdate) <= sysdate and nvl(END_DATE, sysdate) >= sysdate "
                + "order by TEXT_HTML_ID desc) where rownum = 1");
        q.setParameter(1, reference);
        q.setParameter(2, typeId == null ? 0L : typeId);
        List<?> rows = q.getResultList();
        if (rows.isEmpty()) {
            return null;
        }
        Object[] row = (Object[]) rows.get(0);
        return new Object[] { ((BigDecimal) row[0]).longValue(), text(row[1]), row[2] };
    }

    /**
     * The html of the content with this id, or null.
     */
    public String html(Long textId) {
        List<?> rows = em.createNativeQuery("select TEXT_HTML from TB_TEXT_HTML where TEXT_HTML_ID = ?1")
                .setParameter(1, textId).getResultList();
        return rows.isEmpty() ? null : text(rows.get(0));
    }

    /**
     * Records that a user accepted (state true) or refused a content. referenceTypeId tells what
     * the acceptance is for, such as ICommonConstant.TYPE_PERSON_AUTOMATIC_RECHARGE.
     */
    public void accept(Long textId, Long userId, Long accountId, String userName, boolean state,
            Long referenceTypeId, String ip) {
        Query q = em.createNativeQuery("insert into RE_TEXT_ACCEPTANCE (ACCEPTANCE_ID, TEXT_HTML_ID, USER_ID, ACCOUNT_ID, "
                + "USER_NAME, ACCEPTANCE_STATE, REFERENCE_TYPE_ID, IP, ACCEPTANCE_DATE) "
                + "values (RE_TEXT_ACCEPTANCE_SEQ.nextval, ?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8)");
        Object[] values = { textId, userId, accountId, userName, state ? 1 : 0, referenceTypeId, ip,
                new Timestamp(System.currentTimeMillis()) };
        for (int i = 0; i < values.length; i++) {
            q.setParameter(i + 1, values[i]);
        }
        q.executeUpdate();
    }

    /**
     * True when nobody has accepted or refused the content with this id.
     */
    public boolean noAcceptance(Long textId) {
        Query q = em.createNativeQuery("select count(*) from RE_TEXT_ACCEPTANCE where TEXT_HTML_ID = ?1");
        q.setParameter(1, textId);
        return ((BigDecimal) q.getSingleResult()).longValue() == 0;
    }

    /**
     * The user's newest acceptance of a content of the reference as { text id, state (1 accepted,
     * 0 refused) }, or null when there is none.
     */
    public Long[] lastAcceptance(String reference, Long userId) {
        Query q = em.createNativeQuery("select * from (select ta.TEXT_HTML_ID, ta.ACCEPTANCE_STATE from RE_TEXT_ACCEPTANCE ta "
                + "inner join TB_TEXT_HTML th on th.TEXT_HTML_ID = ta.TEXT_HTML_ID "
                + "where th.TEXT_REFERENCE = ?1 and ta.USER_ID = ?2 order by ta.ACCEPTANCE_ID desc) where rownum = 1");
        q.setParameter(1, reference);
        q.setParameter(2, userId);
        List<?> rows = q.getResultList();
        if (rows.isEmpty()) {
            return null;
        }
        Object[] row = (Object[]) rows.get(0);
        return new Long[] { ((BigDecimal) row[0]).longValue(), ((BigDecimal) row[1]).longValue() };
    }

    private static String text(Object value) {
        try {
            return value instanceof Clob ? ((Clob) value).getSubString(1, (int) ((Clob) value).length())
                    : (String) value;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
