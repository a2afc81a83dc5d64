/*
 * Checks two beans that share the stored balance-information texts. InformationBalanceI saves
 * texts by type through setCreateTXT and tracks which text a client still has to answer.
 * InformationBalanceAccountI reads those texts together with a client's accounts. The first test
 * relies on consecutive text ids; the second seeds user, account and bank-product rows through
 * JDBC before reading.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.util.List;

import launcher.Beans;

import org.junit.Test;

import util.BalanceAccount;

public class InformationBalanceTest {

    @Test
    public void textAskedUntilTheClientAnswersIt() throws Exception {
        InformationBalanceI bean = Beans.lookup("ejb/InformationBalanceI");
        // Type 1 is the HTML text, and getTextHTML is expected to return the latest one saved.
        bean.setCreateTXT(1L, "<p>Su saldo</p>", "6:00 a.m.");
        assertEquals("<p>Su saldo</p>", bean.getTextHTML());

        // getIdHTML gives the id of the text the client has not yet answered. Once
        // setCreatesPermission records an answer for it, getIdHTML returns null until a newer text
        // is saved, and that text's id is one higher.
        Long id = bean.getIdHTML(1100030L);
        bean.setCreatesPermission(id, 1100030L, 1100030L, "Cliente", true, 1L);
        assertNull(bean.getIdHTML(1100030L));
        bean.setCreateTXT(1L, "<p>Su saldo nuevo</p>", "6:00 a.m.");
        assertEquals("a newer text is asked again", Long.valueOf(id + 1), bean.getIdHTML(1100030L));
    }

    @Test
    public void accountsOfTheClientWithTheirBalanceAndBankProduct() throws Exception {
        try (Connection c = Beans.jdbc()) {
            c.createStatement().execute("insert into TB_SYSTEM_USER (USER_ID, USER_CODE) values (1100031, 'saldo1100031')");
            c.createStatement().execute("insert into TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_BALANCE, ACCOUNT_OPENING_DATE) "
                    + "values (1100031, 1100031, 25000, date '2024-03-05')");
            c.createStatement().execute("insert into TB_BANK_ACCOUNT (BANK_ACCOUNT_ID, BANK_ACCOUNT_NUMBER) values (1100031, '0012345')");
            c.createStatement().execute("insert into RE_ACCOUNT_BANK (ACCOUNT_BANK_ID, ACCOUNT_ID, BANK_ACCOUNT_ID) values (1100031, 1100031, 1100031)");
        }
        InformationBalanceI texts = Beans.lookup("ejb/InformationBalanceI");
        // The type 2 text feeds getNameNure. The type 1 text feeds getHtmlEditor, and its
        // frequency value reappears on each account as getDetailFrecuence.
        texts.setCreateTXT(2L, "NURE", null);
        texts.setCreateTXT(1L, "<p>Saldo</p>", "Cada hora");
        InformationBalanceAccountI bean = Beans.lookup("ejb/InformationBalanceAccountI");
        assertEquals("NURE", bean.getNameNure());
        assertEquals("<p>Saldo</p>", bean.getHtmlEditor());

        // The account is reached through RE_ACCOUNT_BANK. Its opening date comes back as
        // dd/MM/yyyy, its id as a string, and the linked bank account number as the nure.
        List<BalanceAccount> accounts = bean.getInformationBalanceAccount(1100031L);
        assertEquals(1, accounts.size());
        BalanceAccount a = accounts.get(0);
        assertEquals("05/03/2024", a.getDateCreationAccount());
        assertEquals("1100031", a.getAccount());
        assertEquals("0012345", a.getNure());
        assertEquals(Long.valueOf(25000), a.getBalanceAccount());
        assertEquals("Cada hora", a.getDetailFrecuence());
    }
}
