package ejb.taskeng.workflow.impl;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * <p>
 * Convert user friendly term to class name.
 * </p>
 */
public class DisplayToClassName {
	
	private Properties properties;
	
	public DisplayToClassName() {
		properties = new Properties();
		// The file is read from tasks/step.properties under the working directory. Load errors are
		// only printed, and the map stays empty.
		try (FileInputStream inStream = new FileInputStream(new File("tasks"+File.separator+"step.properties"))) {
			properties.load(inStream);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
		
	/**
	 * <p>
	 * Get the equivalent class name for a user friendly name.
	 * </p> 
	 * @param displayName User friendly name.
	 * @return Class name.
	 */
	public String get (String displayName) {
		Set<Map.Entry<Object, Object>> entrySet = properties.entrySet();
		Iterator<Map.Entry<Object, Object>> it = entrySet.iterator();
		
		while (it.hasNext()) {
			Map.Entry<Object, Object> entry = it.next();
			String value = (String) entry.getValue();
			// The value must equal the display name, so a name contained in another value does not
			// resolve to that value's key.
			if (value.equals(displayName)) {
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
