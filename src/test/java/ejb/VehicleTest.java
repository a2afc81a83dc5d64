/*
 * Seeds categories, vehicles, accounts and account relations over a plain JDBC connection, then
 * checks that the Vehicle bean reports the highest category id among an account's vehicles on
 * relations in state 0.
 */
package ejb;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;

import launcher.Beans;

import org.junit.Test;

public class VehicleTest {

    @Test
    public void maxCategoryAmongActiveRelationsOfTheAccount() throws Exception {
        Vehicle bean = Beans.lookup("ejb/Vehicle");
        try (Connection c = Beans.jdbc(); Statement st = c.createStatement()) {
            st.execute("INSERT INTO TB_CATEGORY (CATEGORY_ID, CATEGORY_CODE) VALUES (707101, 'V1'), (707102, 'V2'), (707103, 'V3')");
            st.execute("INSERT INTO TB_VEHICLE (VEHICLE_ID, VEHICLE_PLATE, CATEGORY_ID) VALUES (707101, 'VEH101', 707101), (707102, 'VEH102', 707102), (707103, 'VEH103', 707103)");
            st.execute("INSERT INTO TB_ACCOUNT (ACCOUNT_ID) VALUES (707101), (707102)");
            // The vehicle of category 707103 is on an inactive relation and does not count.
            st.execute("INSERT INTO RE_ACCOUNT_DEVICE (ACCOUNT_DEVICE_ID, ACCOUNT_ID, VEHICLE_ID, RELATION_STATE) VALUES (707101, 707101, 707101, 0), (707102, 707101, 707102, 0), (707103, 707101, 707103, 1)");
        }
        // Account 707101 has vehicles of categories 707101 and 707102 on state-0 relations, so
        // 707102 is expected. Account 707102 has no relation and yields -1 rather than null.
        assertEquals(Long.valueOf(707102), bean.getMaxCategoryClient(707101L));
        assertEquals(Long.valueOf(-1), bean.getMaxCategoryClient(707102L));
    }
}
