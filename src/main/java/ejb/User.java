/*
 * Declares the remote operations for system users and clients. They cover creating and editing
 * clients and legal persons, changing and resetting passwords, and creating, closing and
 * reactivating accounts. They also cover recharges, contracts and device toggles. JPA entities
 * such as TbSystemUser and TbAccount are exposed directly, alongside util views such as
 * AllInfoClient. Because the interface is @Remote, its parameter and result types have to be
 * serializable. No call order is declared, and each method takes the ids it needs.
 */
package ejb;

import constant.AccountStateType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.Remote;

import jpa.TbAccount;
import jpa.TbAccountCloseLog;
import jpa.TbAccountType;
import jpa.TbBankAccount;
import jpa.TbCodeType;
import jpa.TbMunicipality;
import jpa.TbSystemUser;
import jpa.TbUserData;
import jpa.TbUserStateType;

import util.AllInfoClient;
import util.Cities;
import util.ClientsDB;
import util.HistoricalRecharges;
import util.ValidationPassword;

@Remote
public interface User {

    /**
     * Returns a String where createSystemUser returns a Long, and the user ids inputUserId and
     * systemUserMaster arrive here as text.
     */
    public String createClient(
        boolean isLegal,
        Long codeTypeId, String userFirstName, String userLastName, String email, String phone, String superUserEmail, String password, String cardReaderUserPassword, String emailChangePassword, String code, String inputUserId, String systemUserMaster,
        String legalRep, String legalRepId, String userAddress, String userCity, String userProvince);

    /**
     * userGroupId is a String here, while getUserByCode takes its user group as a Long.
     */
    public Long createSystemUser(String code, String userFirstName, String userLastName, String email, String password,
            Long codeTypeId, String userGroupId);

    public boolean updateUser(TbSystemUser user);
    
    public List<TbSystemUser> getAllUsers();
    
    /**
     * userId is a primitive long, so a null id cannot reach the implementation, while the boxed
     * Long adminid can be null.
     */
    public boolean inactivateUser(long userId, String username, Long adminid);

    public boolean activateUser(long userId);
    
    public boolean resetPassword(long userId, String newpass, Long adminId);
    
    public boolean validateUserEmailUK(String email);
    
    /**
     * Takes a systemPath string with the user name, as do the contract builders,
     * createUserRoleMaster and createClientCarril.
     */
    public boolean validateUserCodeUK(String userName,String systemPath);
    
    /**
	 * gets the list of all cities
	 */
    public List<Cities> getCities();

    public boolean validatePassword(String userName, String password);

    /**
     * Returns a String rather than the boolean of resetPassword; changePasswordFirst and
     * changePasswordReset have the same shape, but the latter takes a boxed Long user id.
     */
    public String changePassword(long systemUserId, String newPassword, Long adminId, String cardReaderUserPassword);
    
    public TbSystemUser getSystemUser(long systemUserId);

    public List<TbSystemUser> getAllNoneInactiveUsers(); 

    public List<String> getClients(String userName);

    /**
     * getClients is overloaded with and without a user name, and both forms return plain strings
     * rather than entities.
     */
    public List<String> getClients();
    
    public List<TbSystemUser> getAllActiveClient();
    
    public List<TbUserData> getClientData(Long clientId);
    
    public boolean saveClientData(
            long systemUserId, String userFirstName, String userLastName, 
            String userEmail, String userPhoneNumber, String userAddress, String userCity, Long codeType,Long file);
    
    public List<TbCodeType> getCodeTypes();
    
    /**
     * This overload of getClientData takes an extra leading String named password, and Java tells
     * the two forms apart by their number of arguments.
     */
    public List<TbUserData> getClientData(String password, Long clientId);
    
    /**
     * Takes the same parameters as saveClientData plus a trailing idAccount.
     */
    public boolean modClientData(
            long systemUserId, String userFirstName, String userLastName, 
            String userEmail, String userPhoneNumber, String userAddress, String userCity, Long codeType,Long file, Long idAccount);
    
    public TbSystemUser getUserByCode(String code, Long userGroup);
    
    public Long createAccount(Long systemUserId, Long accountTypeId, Long userId,String description,Long regId, Long change);
    
    public List<TbSystemUser> getClientsWithAccount();
    
    public List<TbSystemUser> getInstallationUsers();
    
    public List<TbSystemUser> getUsersByName(String name);

    public boolean resetPasswordClient(Long id, String newpass, Long adminId);
    
    public List<TbAccount> getClientAccount(Long id);
    
    public List<TbAccountType> getTypes();
    
    public boolean createNoteAccount(Long accountId, Long typeId, String notes,Long adminId,String code,Long inputUserId);
    
    public TbUserData getUserDataById(Long id);
    
    public List<TbBankAccount> getProductsByClient(Long clientId, Long inputUserId, Long inputUserSystemMaster);
    
    public boolean accountCloseRequest(Long regAccountId, String code, Long inputUserId, String notes);
    
    /**
     * Filters by the AccountStateType enum rather than by a numeric state id.
     */
    public List<TbAccountCloseLog> getAccountPendingClose(AccountStateType accountState);
    
    public boolean closeAccount(Long regAccountCloseLogId, String code, Long adminId, String notes);
    
    public boolean accountReactivation(Long regAccountId, String code, Long inputUserId, String notes);
    
    public boolean haveAccountAssociation(Long systemUserId); 
    
    public String changePasswordFirst(long systemUserId, String newPassword, Long adminId, String cardReaderUserPassword);
    
    /**
     * Returns an untyped Object[], so callers must cast each element to whatever type the
     * implementation stores there.
     */
    public Object[] getInfAssociationProdcut(Long accountat, Long accountto);
    
    public boolean deleteAssociation(Long accountat, Long accountto);
    public boolean deleteUser(long systemUserId, String username, Long adminid);
    
    public List<TbSystemUser> getOnlineUsersList();
    
    public List<TbSystemUser> getAllUsersClients();
    
    public List<TbSystemUser> getDeleteUsersClients();
    
    public List<TbSystemUser> getEnableUsersList(); 
    
    public String getDocumentClient (String firstName, long userGroup, String code, long codeTypeId);
    
    /**
     * from and rows are primitive ints, so callers always pass explicit values; getAllInfoClients
     * takes the same pair.
     */
    public List<TbSystemUser> getAllUsersSystem(int from, int rows);
    
    public TbUserStateType getState(Integer stateId);
    
    public List<AllInfoClient> getAllInfoClients(int from, int rows);
	     
    public boolean createProcess(Long systemUserId, Long processTypeId, String processName, String sentences, Long branchId,Long systemUserMaster);
	   
    public List<TbAccount> getClientAccount2(String code);
	   
    /**
     * initRecharge yields a List<Object> and recharge an Object[], so neither result carries
     * element types at compile time.
     */
    public List<Object> initRecharge(Long inputUserId,Long inputUserSystemMasterId);
    
    public Object[] recharge(BigDecimal amount);
    
	public boolean createProcessRecharge(Long branchId, Long inputUserId, String description,Long inputUserSystemMasterId,Long paymentsystemUserId,Long paymenttransaction,Long taskId);
	
	public boolean createProcessRechargeClient(Long systemUserId, Long processTypeId, String processName, Long accountId, Long branchId,Long systemUserMaster);
	public boolean getIsAccountdissociationProcess(Long accountId);
	public boolean editClientInformation(Long accountId, Long systemUserId, String userName,
	            Long code,String userFirstName, String userEmail, String userPhoneNumber,
	            String userAddress, Long codeTypeId);
	/**
	 * Field types differ from editClientInformation: here the phone is a Long, codeTypeId is a
	 * String and the country is a Long, so callers must convert before calling.
	 */
	public boolean editInformationLegalPerson(Long accountId, Long systemUserId, String userName,
			String userLastName, String userEmail, Long userPhoneNumber, String codeTypeId, String userAddress, 
			String userCity, String userProvince, Long userCountry);
	public boolean editClientData(Long accountId, Long systemUserId, String userName,
	            String code,String userFirstName, String userEmail, Long userPhoneNumber);
	
	public List<AllInfoClient> getInfoClientsByFilters(Long idCliente, String name, String lastName, String identification, 
			String phone, String address, String state, int from, int rows, int grado, int gradoE, String whereFilter);

	public List<TbUserStateType> getListUserStates();
	
	public List<TbMunicipality> getListCity();
	
	public List<ClientsDB> getLisClientsDB(long clientId);
	
	/**
	 * Returns void, so callers get no success flag; userStateId is a boxed Integer, as in
	 * getState.
	 */
	public void setStateSystemUser(long systemUserId, Integer userStateId);
	
	/**
	 * The result is an array of boxed Longs whose length and order are set by the implementation.
	 */
	public Long[] getNumClientsDB();
	
	public String getContractNP(String userFirstName, String userLastName, String code, String userAddress,
            String userProvince, String userPhoneNumber, String userEmail, String systemPath);
	
	/**
	 * Both contract builders take every value as a String, phone numbers included.
	 */
	public String getContractLP(String userName, String userLastName, String code, String legalRep, String legalRepId,
            String userAddress, String userCity, String userPhoneNumber, String userEmail, 
            String userProvince, String systemPath);
	public Long createUserClient(String userFirstName, String userLastName, String code, String userAddress, String
		            userProvince, String userPhoneNumber, String userEmail, String userName, 
		            String birthDate, Long replyAS, String branch);
	
	public boolean editDataClient(Long clientId,Long adminId,Long accountTypeId, String name, String lastname, String phone, String address, Long city);

	public boolean editUserEmailUK(long clientId, String userEmail);
	
	public boolean cancelSteps(Long systemProcess, String description, Long systemUserId);
	
	public boolean activateClient(Long systemuserid, String description, Long refuserid);
	
	/**
	 * idclient is a primitive long here, while most client lookups take a boxed Long.
	 */
	public Long getSystemMasterById(long idclient);
	
	public String getSystemUserCode(long idclient);
        
        public TbAccount getAccountById(Long idAccount);
        
        public ValidationPassword validationPassword(String password, String repetirPassword);
        
        /**
         * Shares its name with Role.createUserRoleMaster but takes a full profile, with roleId as
         * a String and codeTypeId and masterUserId as primitive longs.
         */
        public boolean createUserRoleMaster(String userFirstName, String userLastName, String code, String userEmail, 
        String password, String userAddress, String userCity, String userProvince, String userPhoneNumber, long codeTypeId, String ip, long masterUserId, String roleId, String systemPath
        );
	public List<TbSystemUser> getAllActiveClientMaster();
	
	/**
	 * Returns a BigDecimal, like Role.getCountRoles, rather than the Long used for ids elsewhere.
	 */
	public BigDecimal getCodeTypeId(Long userId);
	
	public List<TbSystemUser> getOnlyClients();
	
	public Long getSizePassword();
	
	public boolean disableDevices(long systemUserId, Long systemUserMasterId, String notes);
	
	public boolean activeDevices(long systemUserId, Long systemMaster, String notes);

	public boolean intregateBalance(long accountId, Long master, String notes);
        public Long getUserFromFiltersCreateNote(String filterName, Long filterRol, String filterUser, String filterIdentification);

	/**
	 * Has the same signature as Role.isClient, so a bean implementing both interfaces can satisfy
	 * them with one method.
	 */
	public boolean isClient(Long userId);
	
	/**
	 * identification is a Long here but a String in getUserFromFiltersCreateNote and
	 * getInfoClientsByFilters.
	 */
	public Long getUserFromFiltersVehicle(Long identification, String name, String lastName, String phone,String plate, String address);
	
	public Long getProductByAccount(Long accountId);
	
	/**
	 * Returns void, so no result value reports the outcome.
	 */
	public void cancelAutomaticRechage(Long accountId);
	
	public Long getacceptanceofcontract(Long accountId);
	
	public List<TbAccount> getClientAccountWithoutPSE(Long id);

	/**
	 * This is the only method here that declares a checked exception, the broad Exception, so
	 * every caller must catch it or rethrow it.
	 */
	public boolean validatePseAccount(Long accountId) throws Exception;

	public String getCityNameByID(Long cityId);

	/**
	 * The Carril methods return different kinds of results: createAccountCarril and
	 * makeRechargeCarril return a Long, createClientCarril returns a String, and
	 * sendMessageOutboxLane returns nothing.
	 */
	public Long createAccountCarril(Long clientId, Long accountTypeId, String description);
	
	public String createClientCarril(Long codeTypeId, String userFirstName, String userLastName, String code, 
	 String userAddress, String userProvince, String userPhoneNumber, 
	 String userEmail, String userName, String password, String systemPath, 
	 String branch, String birthDate, String userCity, String legalRep, String legalRepId, String userCountry);
	
	public void sendMessageOutboxLane(Long accountId, Long clientId, Long userId, Long typeId, Long productId, Long branchId);
	
        public Long makeRechargeCarril(Long clientId, Long accountTypeId, String description, Long branchId);
        
        public boolean getPermission(Long processTypeId, String servicePassword);
        
        public Long getReTypeRole(Long systemUserId);

        public Long getReTypeRoleNat(Long systemUserId);
        
        public String getContractNPExisting(Long systemUserId,Long regId);

        public Long getLastAccountByUserId(Long clientId);

	/**
	 * Declares the concrete ArrayList instead of List, so an implementation cannot return another
	 * List type.
	 */
	public ArrayList<HistoricalRecharges> getHistoricalRechargesByAccount(Long numrad);
	
	public Long numRad(Long clientId);

	public boolean containIdentification(String password, Long userId);

	public String logicalSequences(String buscar, int size);
	
	public String changePasswordReset(Long systemUserId, String newPassword, Long adminId, String cardReaderUserPassword);

	public boolean changeRoleUser(Long systemUserId, Long roleId);
	
	public boolean verificationCta(Long accountId);

	/**
	 * Returns a primitive int, so the result can never be null.
	 */
	public int getUserFirstLogin(Long userId);
	
	public boolean resetSecurityQuestions(Long userId, String newpass, Long adminId);
	
	public boolean roleAdmin(Long userId);
	
	/**
	 * This shorter overload of getInfoClientsByFilters keeps the from, rows and grado ints and
	 * whereFilter, but drops the individual field filters and gradoE.
	 */
	public List<AllInfoClient> getInfoClientsByFilters(int from, int rows,int grado, String whereFilter);

    /**
     * Another lookup of a TbAccount list by boxed client id, alongside getClientAccount and
     * getClientAccountWithoutPSE.
     */
    public List<TbAccount> getClientAccountProgrammingAutomatic(Long id);


}
