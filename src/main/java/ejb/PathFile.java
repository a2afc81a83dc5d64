/*
 * Remote contract for reading configured file paths, by key or as lists.
 */
package ejb;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbPathFile;

@Remote
public interface PathFile {
	public List<TbPathFile> getFilePaths();
	public String getPath(String key);
	public List<TbPathFile> getFilePathsClient();
}
