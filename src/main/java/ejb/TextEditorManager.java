/*
 * Declares remote operations for the editor toolbar: counting and listing option actions, saving
 * an edited list, and reading the theme font and tooltip strings.
 */
package ejb;

import java.util.ArrayList;

import javax.ejb.Remote;

import util.ReToolbarOptionActionList;

@Remote
public interface TextEditorManager
{
	public Long getEditorListCount(); 
	
	public ArrayList<ReToolbarOptionActionList> getEditorList();
	
	public String setUpdateBarEditor(ArrayList<ReToolbarOptionActionList> actions);
	
	public ArrayList<String> getOptionToolBarrEditorText(int rows, String textoOption);
		
	public String getThemefont();
	
	public String getThemeTooltip();
}
