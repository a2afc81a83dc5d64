/*
 * Exercises the BankAccount bean: registering a bank product for clients, listing it, linking it
 * to an account through the PSE path, and the messages reported while a product is linked or being
 * dissociated. Each test seeds rows through Beans.sql and reads results back with Beans.number,
 * using ids from its own range. The steps of the first test must stay in order, because later
 * calls use the product and link rows that earlier calls create.
 */
package ejb.crud;

import static launcher.Beans.number;
import static launcher.Beans.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import launcher.Beans;

import org.junit.Test;

import util.AllInfoAccount;
import util.ReAccountBank;

public class BankAccountTest {

    @Test
    public void productRegisteredListedThenLinkedThroughPse() throws Exception {
        BankAccount bean = Beans.lookup("ejb/BankAccount");
        // The merge adds code type 3 ('NIT') or overwrites it if it already exists. User 1500703
        // has that type, while users 1500701 and 1500702 share type 1500701.
        sql("merge into TB_CODE_TYPE key (CODE_TYPE_ID) values (3, 'NIT')",
                "insert into TB_CODE_TYPE (CODE_TYPE_ID, CODE_TYPE_ABBREVIATION) values (1500701, 'CC')",
                "insert into TB_SYSTEM_USER (USER_ID, USER_CODE, USER_NAMES, USER_EMAIL, CODE_TYPE_ID) values (1500701, '1500701', 'ANA', 'a1500701@localhost', 1500701),"
                        + " (1500702, '1500702', 'LUIS', 'l1500702@localhost', 1500701), (1500703, '1500703', 'EMPRESA', 'e1500703@localhost', 3)",
                "insert into TB_BANK (BANK_ID, BANK_NAME, BANK_AVAL) values (1500701, 'BANCO 1500701', 0)",
                "insert into TB_PRODUCT_TYPE (PRODUCT_TYPE_ID, PRODUCT_TYPE_DESCRIPTION) values (1500701, 'AHORROS')",
                "insert into TB_ACCOUNT_TYPE (ACCOUNT_TYPE_ID, NAME_TYPE, MAX_DEVICE) values (1500701, 'PREPAGO', 3)",
                "insert into TB_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_TYPE_ID, ACCOUNT_BALANCE, ACCOUNT_STATE_TYPE_ID, PREFERENCE) values"
                        + " (1500701, 1500701, 1500701, 1000, 1, 'P'), (1500702, 1500701, 1500701, 0, 1, 'P')",
                "insert into TB_EMAIL_TYPE (EMAIL_TYPE_ID, EMAIL_PROCESS_ID, OPT_ACT_REFERENCE_ID, EMAIL_TYPE_SUBJECT, EMAIL_TYPE_MESSAGE, EMAIL_ADDRESS_LIST, EMAIL_STATUS)"
                        + " values (1500701, 14, 'U', 'Producto registrado', 'Producto', 'bancos@localhost', 0)");

        assertTrue(bean.insertBankAccountAdmin(1500701L, 1500701L, 1500701L, "123-456", "10.0.0.1", 1500709L, 50000L));
        // The same number: refused for the same holder and for a holder of the same document type.
        assertFalse(bean.insertBankAccountAdmin(1500701L, 1500701L, 1500701L, "123-456", "10.0.0.1", 1500709L, 50000L));
        assertFalse(bean.insertBankAccountAdmin(1500702L, 1500701L, 1500701L, "123-456", "10.0.0.1", 1500709L, 50000L));
        // User 1500703 has document type 3, not 1500701, so the same number is accepted for that
        // user.
        assertTrue(bean.insertBankAccountAdmin(1500703L, 1500701L, 1500701L, "123-456", "10.0.0.1", 1500709L, 50000L));
        // User 1500701 had one accepted and one refused registration, and exactly one process-14
        // message is expected in the outbox for that user.
        assertEquals(1, number("select count(*) from TB_OUTBOX where USER_ID = 1500701 and EMAIL_PROCESS_ID = 14"));

        // The single product row of user 1500701 gives the id used by the lookups that follow.
        long product = number("select BANK_ACCOUNT_ID from TB_BANK_ACCOUNT where USRS = 1500701");
        assertEquals("123-456", bean.getProductNumber(product));
        assertEquals(1, bean.getProductsByClient(1500701L, "1500701").size());
        assertEquals(1, bean.getProductsByClient2(1500701L, "1500701", 1500701L).size());
        assertTrue(bean.getBankAccounts().size() >= 2);
        assertTrue(bean.getProductType().size() >= 1);
        List<ReAccountBank> products = bean.getProductsByClient2(1500701L);
        // Before any link exists, the client's product is labelled 'Sin Asociar', and
        // haveProductAssociation returns null for it.
        assertEquals("Sin Asociar", products.get(0).getAccountId());
        assertNull(bean.haveProductAssociation(product));

        // The PSE path registers a product by bank name and links it to account 1500701.
        // Afterwards that account is expected in state 7, and its RE_ACCOUNT_BANK row gives the
        // linked product id.
        assertTrue(bean.insertBankAccountAdminPSE(1500701L, "BANCO 1500701", 1500701L, "10.0.0.1", 1500709L));
        assertEquals(7, number("select ACCOUNT_STATE_TYPE_ID from TB_ACCOUNT where ACCOUNT_ID = 1500701"));
        long pse = number("select BANK_ACCOUNT_ID from RE_ACCOUNT_BANK where ACCOUNT_ID = 1500701");
        assertEquals("Este producto ya está asociado a una cuenta Valneto.", bean.haveProductAssociation(pse));
        // While the link is in its initial state, no dissociation is pending.
        assertFalse(bean.isProcessDisociationById(pse));
        boolean linked = false;
        // The linked product's label now names the account, so the loop searches every product of
        // the client for that text.
        for (ReAccountBank r : bean.getProductsByClient2(1500701L)) {
            linked |= r.getAccountId().equals("Asociada a la Cuenta ValneTo 1500701");
        }
        assertTrue(linked);
        // The linked account comes first, tagged 0; the other account of the client follows.
        List<AllInfoAccount> accounts = bean.getClientAccount(1500701L);
        assertEquals(2, accounts.size());
        assertEquals(Long.valueOf(0), accounts.get(0).getBankU());
        assertEquals(Long.valueOf(1000), accounts.get(0).getAccountBalanceU());
        assertEquals(Long.valueOf(1), accounts.get(1).getBankU());

        // A dissociation not yet answered by the bank.
        sql("update RE_ACCOUNT_BANK set STATE_ACCOUNT_BANK = 2, DATE_SEND_BANK = current_timestamp where ACCOUNT_ID = 1500701");
        // State 2 together with a send date marks the dissociation as pending, and both checks
        // report it.
        assertTrue(bean.isProcessDisociationById(pse));
        assertEquals("La cuenta ValneTo está en proceso de disociación, por favor intente más tarde.", bean.haveProductAssociation(pse));
    }

    @Test
    public void pseLinkToAnUnknownAccountLeavesNoRows() throws Exception {
        BankAccount bean = Beans.lookup("ejb/BankAccount");
        sql("insert into TB_SYSTEM_USER (USER_ID, USER_CODE, USER_NAMES) values (1500721, '1500721', 'EVA')",
                "insert into TB_BANK (BANK_ID, BANK_NAME, BANK_AVAL) values (1500721, 'BANCO 1500721', 0)");
        // Account 1500729 does not exist, so the link fails, and no product row or PSE row remains
        // for user 1500721.
        assertFalse(bean.insertBankAccountAdminPSE(1500721L, "BANCO 1500721", 1500729L, "10.0.0.1", 1500709L));
        assertEquals(0, number("select count(*) from TB_BANK_ACCOUNT where USRS = 1500721"));
        assertEquals(0, number("select count(*) from TB_PSE where USER_ID = 1500721"));
    }
}
