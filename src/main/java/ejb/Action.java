package ejb;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbAction;
import util.Permission;

/**
 * Remote interface; Permission and TbAction cross the remote boundary, so they must be
 * serializable.
 */
@Remote
public interface Action {

	/**
	 * Takes a primitive long, so an option id can never be null here.
	 */
	public abstract List<Permission> getActionsByOption(long optionId);

	public abstract List<TbAction> getAllActions();

	/**
	 * Crea una nueva acción con el nombre especificado.
	 * 
	 * @return true en caso de creación exitosa, false en caso contrario.
	 */
	public boolean createAction(String name);

	/**
	 * Actualiza el nombre de la acción con el ID especificado.
	 * 
	 * @return true en caso de actualización exitosa, false en caso contrario.
	 */
	public boolean updateAction(long actionId, String name);

	public boolean updateOptAct(List<Permission> pems);

	/**
	 * Verifica si hay al menos un registro de las que se necesitan agregar o
	 * actualizar.
	 * 
	 * @param pems
	 * @param optId
	 */
	public boolean checkIfAnyOptAct(List<Permission> pems, long optId);

	/**
	 * Verifica el id del permiso existente correspondiente al rol indicado y
	 * opción evaluada.
	 * 
	 * @param rolId
	 * @param optId
	 */
	public String valRoleOptionAction(long rolId, long optId);

	/**
	 * Valida la existencia de un permiso para el nombre de la acción
	 * proporcionada con el rol y la opción especificados.
	 * 
	 * @param rolId
	 * @param optId
	 * @param beh
	 */
	public String valBehavior(long rolId, long optId, String beh);

	public boolean existRelation(long idAct, long idOpt);

}
