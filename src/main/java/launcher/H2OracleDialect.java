package launcher;

import java.math.BigDecimal;
import java.sql.Types;

import org.hibernate.dialect.H2Dialect;
import org.hibernate.dialect.pagination.LimitHandler;
import org.hibernate.dialect.pagination.SQL2008StandardLimitHandler;
import org.hibernate.type.StandardBasicTypes;

/**
 * H2 standing in for Oracle: native queries give every whole number as BigDecimal, as Oracle's
 * NUMBER does, since the given code reads counts and ids of native SQL as BigDecimal, and pages
 * with OFFSET/FETCH, since H2 in Oracle mode refuses LIMIT. Its static
 * methods are the Oracle functions that H2 lacks, bound as H2 aliases in import.sql.
 */
public class H2OracleDialect extends H2Dialect {

    public H2OracleDialect() {
        registerHibernateType(Types.BIGINT, StandardBasicTypes.BIG_DECIMAL.getName());
        registerHibernateType(Types.INTEGER, StandardBasicTypes.BIG_DECIMAL.getName());
        registerHibernateType(Types.SMALLINT, StandardBasicTypes.BIG_DECIMAL.getName());
        registerHibernateType(Types.TINYINT, StandardBasicTypes.BIG_DECIMAL.getName());
    }

    @Override
    public LimitHandler getLimitHandler() {
        return SQL2008StandardLimitHandler.INSTANCE;
    }

    /** DBMS_LOB.SUBSTR(lob, amount, offset), offset counted from 1. */
    public static String substr(String lob, int amount, int offset) {
        if (lob == null || offset > lob.length()) {
            return null;
        }
        return lob.substring(offset - 1, Math.min(lob.length(), offset - 1 + amount));
    }

    /** TO_NUMBER(text). */
    public static BigDecimal toNumber(String text) {
        return text == null ? null : new BigDecimal(text.trim());
    }
}
