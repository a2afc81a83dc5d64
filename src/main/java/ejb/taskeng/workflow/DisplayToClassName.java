package ejb.taskeng.workflow;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Convert user friendly term to class name.
 */
public class DisplayToClassName {
	
	private Properties properties;
	
	public DisplayToClassName() {
		properties = new Properties();
		// The path is relative to the working directory. A missing or unreadable file is only
		// logged, which leaves the map empty so get returns null.
		try (FileInputStream inStream = new FileInputStream(new File("tasks"+File.separator+"step.properties"))) {
			properties.load(inStream);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
		
	/**
	 * Get the equivalent class name for a user friendly name.
	 * @param displayName User friendly name.
	 * @return Class name.
	 */
	public String get (String displayName) {
		Set<Map.Entry<Object, Object>> entrySet = properties.entrySet();
		Iterator<Map.Entry<Object, Object>> it = entrySet.iterator();
		
		while (it.hasNext()) {
			Map.Entry<Object, Object> entry = it.next();
			String value = (String) entry.getValue();
			// Substring match on the value. The first entry in hashtable order whose value
			// contains the name wins.
			if (value.contains(displayName)) {
				return (String) entry.getKey();
			}   
		}
	        
		return null;
		
	}
	
	public void setProperties(Properties properties) {
		this.properties = properties;
	}	
	
	public Properties getProperties() {
		return this.properties;
	}	
}
