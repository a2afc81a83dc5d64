package ejb;

import constant.AccountStateType;
import constant.DistributionType;
import constant.ETbProcessRerchargeAVAL;
import constant.EmailProcess;
import constant.LogAction;
import constant.LogReference;
import constant.ProcessTrackDetailType;
import constant.ProcessTrackType;
import constant.Role;
import constant.TransactionType;

import crud.ObjectEM;

import ejb.email.Outbox;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import jpa.ReAccountDevice;
import jpa.TbAccount;
import jpa.TbAccountCloseLog;
import jpa.TbAccountType;
import jpa.TbBankAccount;
import jpa.TbCodeType;
import jpa.TbDistributionType;
import jpa.TbMunicipality;
import jpa.TbProcessTrack;
import jpa.TbSystemUser;
import jpa.TbUserData;
import jpa.TbUserStateType;

import util.AllInfoClient;
import util.Cities;
import util.ClientsDB;
import util.Encryptor;
import util.HistoricalRecharges;
import util.ServiceResponse;
import util.ValidationPassword;

/**
 * Servicio de usuarios del sistema y clientes: creación, datos, estados y roles, contraseñas y sus
 * reglas, cuentas ValneTo, recargas y dispositivos de un cliente.
 *
 * Users are TB_SYSTEM_USER rows; their roles are RE_USER_ROLE rows (constant.Role: 2 and 3 are
 * clients). USER_STATE holds a TB_USER_STATE_TYPE id: 0 active, 1 locked (as
 * SecurityQuestionsEjb locks), 2 inactive, 3 deleted. Passwords are kept through
 * util.Encryptor, like the security answers. Where the interface names a parameter
 * differently from what its callers pass (intregateBalance gets the ip as "notes"), the
 * parameter names here say what is passed.
 */
@Stateless(mappedName = "ejb/User")
public class UserEJB implements User {

    private static final Integer ACTIVE = 0;
    private static final Integer LOCKED = 1;
    private static final Integer INACTIVE = 2;
    private static final Integer DELETED = 3;
    /** Code type of a legal person (NIT), as PurchaseEJB and BankAccountEJB read it. */
    private static final long NIT = 3L;
    /** Start of a condition on any data row (TB_USER_DATA) of the user. */
    private static final String DATA = "tu.user_id in (select user_id from tb_user_data where ";

    @PersistenceContext(unitName = "bo")
    private EntityManager em;

    @EJB(mappedName = "ejb/Log")
    private Log log;

    @EJB(mappedName = "ejb/Process")
    private Process process;

    @EJB(mappedName = "ejb/email/Outbox")
    private Outbox outbox;

    @EJB(mappedName = "ejb/SystemParameters")
    private SystemParameters systemParameters;

    @EJB(mappedName = "ejb/SecurityQuestions")
    private SecurityQuestions securityQuestions;

    @EJB(mappedName = "ejb/Device")
    private Device device;

    @EJB(mappedName = "ejb/ElectronicRecharge")
    private ElectronicRecharge electronicRecharge;

    // ======================= Creación de usuarios y clientes =======================

    /**
     * Crea un cliente con su contraseña; the legal representative is kept only for a legal person.
     * Returns the new client's id as text, or the message of the rule it breaks.
     */
    @Override
    public String createClient(boolean isLegal, Long codeTypeId, String userFirstName, String userLastName,
            String email, String phone, String superUserEmail, String password, String cardReaderUserPassword,
            String emailChangePassword, String code, String inputUserId, String systemUserMaster, String legalRep,
            String legalRepId, String userAddress, String userCity, String userProvince) {
        TbUserData d = newUser(codeTypeId, code, userFirstName, userLastName, email, phone, userAddress,
                userCity, userProvince);
        TbSystemUser u = d.getTbSystemUser();
        if (isLegal) {
            u.setLegalRep(legalRep);
            u.setLegalRepId(legalRepId);
        }
        return createClientUser(d, password, toLong(systemUserMaster), toLong(inputUserId), null);
    }

    /**
     * Crea un usuario del sistema con el rol userGroupId. Returns its id, -1 when the code or the
     * e-mail is taken, null on failure.
     */
    @Override
    public Long createSystemUser(String code, String userFirstName, String userLastName, String email,
            String password, Long codeTypeId, String userGroupId) {
        if (!validateUserCodeUK(code, null) || !validateUserEmailUK(email)) {
            return -1L;
        }
        TbUserData d = newUser(codeTypeId, code, userFirstName, userLastName, email, null, null, null, null);
        return saveUser(d, password, null, toLong(userGroupId), null, null) ? d.getTbSystemUser().getUserId() : null;
    }

    /**
     * Pre-inscripción en línea de un cliente (rol PREENROLLED), sin contraseña hasta que se
     * active. Returns its id, -1 when the code or the e-mail is taken, null on failure.
     */
    @Override
    public Long createUserClient(String userFirstName, String userLastName, String code, String userAddress,
            String userProvince, String userPhoneNumber, String userEmail, String userName, String birthDate,
            Long replyAS, String branch) {
        if (!validateUserCodeUK(code, null) || !validateUserEmailUK(userEmail)) {
            return -1L;
        }
        TbUserData d = newUser(null, code, userFirstName, userLastName, userEmail, userPhoneNumber, userAddress,
                null, userProvince);
        TbSystemUser u = d.getTbSystemUser();
        u.setUserBirthDate(birthDate);
        if (!saveUser(d, null, null, Role.PREENROLLED.getId().longValue(), null, null)) {
            return null;
        }
        clientDetail(u.getUserId(), ProcessTrackDetailType.CLIENT_CREATION, "Se ha pre inscrito el cliente "
                + u.getUserNames() + " " + u.getUserSecondNames() + ".", u.getUserId(), null);
        mail(u.getUserId(), EmailProcess.PREREGISTRATION, null, null);
        return u.getUserId();
    }

    /**
     * Crea un cliente en el carril. Returns its id as text, or the message of the rule it breaks.
     */
    @Override
    public String createClientCarril(Long codeTypeId, String userFirstName, String userLastName, String code,
            String userAddress, String userProvince, String userPhoneNumber, String userEmail, String userName,
            String password, String systemPath, String branch, String birthDate, String userCity, String legalRep,
            String legalRepId, String userCountry) {
        TbUserData d = newUser(codeTypeId, code, userFirstName, userLastName, userEmail, userPhoneNumber,
                userAddress, userCity, userProvince);
        TbSystemUser u = d.getTbSystemUser();
        u.setUserBirthDate(birthDate);
        u.setUserCountry(userCountry);
        u.setLegalRep(legalRep);
        u.setLegalRepId(legalRepId);
        return createClientUser(d, password, null, null, null);
    }

    /**
     * Crea un usuario que depende de un cliente maestro, with the role roleId.
     */
    @Override
    public boolean createUserRoleMaster(String userFirstName, String userLastName, String code, String userEmail,
            String password, String userAddress, String userCity, String userProvince, String userPhoneNumber,
            long codeTypeId, String ip, long masterUserId, String roleId, String systemPath) {
        if (!validateUserCodeUK(code, systemPath) || !validateUserEmailUK(userEmail)
                || !passwordRules(password, null).isEmpty()) {
            return false;
        }
        return saveUser(newUser(codeTypeId, code, userFirstName, userLastName, userEmail, userPhoneNumber, userAddress,
                userCity, userProvince), password, masterUserId, toLong(roleId), masterUserId, ip);
    }

    /**
     * Contrato de vinculación de una persona natural con los datos dados.
     */
    @Override
    public String getContractNP(String userFirstName, String userLastName, String code, String userAddress,
            String userProvince, String userPhoneNumber, String userEmail, String systemPath) {
        return contract(false, userFirstName + " " + userLastName, code, null, null, userAddress, null, userProvince,
                userPhoneNumber, userEmail, systemPath);
    }

    /**
     * Contrato de vinculación de una persona jurídica con los datos dados.
     */
    @Override
    public String getContractLP(String userName, String userLastName, String code, String legalRep,
            String legalRepId, String userAddress, String userCity, String userPhoneNumber, String userEmail,
            String userProvince, String systemPath) {
        return contract(true, userName + " " + nvl(userLastName), code, legalRep, legalRepId, userAddress, userCity,
                userProvince, userPhoneNumber, userEmail, systemPath);
    }

    /**
     * Contrato de un cliente existente, con el número de registro de su aceptación. Null when the
     * client does not exist.
     */
    @Override
    public String getContractNPExisting(Long systemUserId, Long regId) {
        TbSystemUser u = getSystemUser(systemUserId);
        return u == null ? null : contract(u) + "\nRegistro de aceptación No. " + regId;
    }

    /**
     * Contrato del cliente con esa identificación, tipo de documento, rol y nombre. Null when no
     * such client exists.
     */
    @Override
    public String getDocumentClient(String firstName, long userGroup, String code, long codeTypeId) {
        List<TbSystemUser> l = users("tu.user_code = ?1 and tu.code_type_id = ?2 and upper(tu.user_names) like ?3 and "
                + "tu.user_id in (select user_id from re_user_role where role_id = ?4)", code, codeTypeId,
                nvl(firstName).toUpperCase() + "%", userGroup);
        return l.isEmpty() ? null : contract(l.get(0));
    }

    // ======================= Contraseñas =======================

    /**
     * True when an active user with that code or e-mail has this password.
     */
    @Override
    public boolean validatePassword(String userName, String password) {
        return password != null && !users("(tu.user_code = ?1 or lower(tu.user_email) = lower(?1)) and "
                + "tu.user_password = ?2 and tu.user_state = ?3", userName, Encryptor.getEncrypt(password), ACTIVE)
                .isEmpty();
    }

    /**
     * Cambia la contraseña. Returns "" when changed, or the message of the rule it breaks.
     */
    @Override
    public String changePassword(long systemUserId, String newPassword, Long adminId, String ip) {
        return setPassword(systemUserId, newPassword, adminId, ip, null);
    }

    /**
     * Cambio de contraseña del primer ingreso: afterwards getUserFirstLogin gives 0.
     */
    @Override
    public String changePasswordFirst(long systemUserId, String newPassword, Long adminId, String ip) {
        return setPassword(systemUserId, newPassword, adminId, ip, 0);
    }

    /**
     * Cambio de contraseña tras un restablecimiento: it also unlocks a locked user and clears the
     * failed attempts.
     */
    @Override
    public String changePasswordReset(Long systemUserId, String newPassword, Long adminId, String ip) {
        String result = setPassword(systemUserId, newPassword, adminId, ip, 0);
        if (result.isEmpty()) {
            TbSystemUser u = em.find(TbSystemUser.class, systemUserId);
            if (LOCKED.equals(u.getUserState())) {
                u.setUserState(ACTIVE);
            }
            securityQuestions.userCountQuestions(systemUserId);
        }
        return result;
    }

    /**
     * Restablece la contraseña de un usuario del sistema; it must be changed at the next login.
     */
    @Override
    public boolean resetPassword(long userId, String newpass, Long adminId) {
        return reset(userId, newpass, adminId, LogReference.USER, EmailProcess.PASSWORD_RESET);
    }

    /**
     * Restablece la contraseña de un cliente; it must be changed at the next login.
     */
    @Override
    public boolean resetPasswordClient(Long id, String newpass, Long adminId) {
        return reset(id, newpass, adminId, LogReference.CLIENT, EmailProcess.PASSWORD_RESET);
    }

    /**
     * Restablece la contraseña y las preguntas de seguridad: the answers are retired as
     * SecurityQuestionsEjb.saveResponse retires them, so the user enrols them again.
     */
    @Override
    public boolean resetSecurityQuestions(Long userId, String newpass, Long adminId) {
        try {
            em.createNativeQuery("UPDATE re_group_pass_question SET pass_state_id=3, modification_date=?2 WHERE "
                    + "user_id=?1 AND pass_group_id=5 ").setParameter(1, userId).setParameter(2, now())
                    .executeUpdate();
            em.createNativeQuery("UPDATE re_question_response SET state_relation=1 WHERE user_id=?1 ")
                    .setParameter(1, userId).executeUpdate();
            securityQuestions.userCountQuestions(userId);
            em.find(TbSystemUser.class, userId).setUserQuestionsDate(null);
            clientDetail(userId, ProcessTrackDetailType.RESET_QUESTIONS,
                    "Se restablecieron las preguntas de seguridad del usuario ID: " + userId + ".", adminId, null);
            return reset(userId, newpass, adminId, LogReference.CLIENT, EmailProcess.RESTORE_PASSWORD_WITHOUT_SQ);
        } catch (Exception e) {
            System.out.println(" [ Error en UserEJB.resetSecurityQuestions ] ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks a new password and its confirmation against the password rules.
     */
    @Override
    public ValidationPassword validationPassword(String password, String repetirPassword) {
        ValidationPassword v = new ValidationPassword();
        String message = password == null || !password.equals(repetirPassword)
                ? "La contraseña y su confirmación no coinciden." : passwordRules(password, null);
        v.setValidation(message.isEmpty());
        v.setMessageValidate(message);
        return v;
    }

    /**
     * Longitud mínima de la contraseña (parámetro TAMANO_MINIMO_CLAVE); null when not set.
     */
    @Override
    public Long getSizePassword() {
        return toLong(systemParameters.getParameterName("TAMANO_MINIMO_CLAVE"));
    }

    /**
     * Busca en el texto una secuencia lógica de size caracteres consecutivos, ascendente o
     * descendente ("1234", "dcba"), sin distinguir mayúsculas. Returns the first one found, or ""
     * when there is none.
     */
    @Override
    public String logicalSequences(String buscar, int size) {
        String s = nvl(buscar).toLowerCase();
        for (int i = 0; size > 1 && i + size <= s.length(); i++) {
            int step = s.charAt(i + 1) - s.charAt(i);
            int j = i + 1;
            while ((step == 1 || step == -1) && j < i + size && s.charAt(j) - s.charAt(j - 1) == step) {
                j++;
            }
            if (j == i + size) {
                return buscar.substring(i, j);
            }
        }
        return "";
    }

    /**
     * True when the password contains the identification (code) of the user.
     */
    @Override
    public boolean containIdentification(String password, Long userId) {
        String code = userId == null ? null : getSystemUserCode(userId);
        return password != null && code != null && !code.isEmpty() && password.contains(code);
    }

    /**
     * 1 while the user has to change the password given at creation or reset, else 0.
     */
    @Override
    public int getUserFirstLogin(Long userId) {
        TbSystemUser u = em.find(TbSystemUser.class, userId);
        return u == null || u.getUserFirstLogin() == null ? 0 : u.getUserFirstLogin();
    }

    /**
     * True when servicePassword is the service password of the process type (parameter
     * CLAVE_SERVICIO_ followed by the type id, kept through util.Encryptor).
     */
    @Override
    public boolean getPermission(Long processTypeId, String servicePassword) {
        String stored = systemParameters.getParameterName("CLAVE_SERVICIO_" + processTypeId);
        return stored != null && servicePassword != null && stored.equals(Encryptor.getEncrypt(servicePassword));
    }

    // ======================= Estados y roles =======================

    /**
     * Guarda el usuario tal como llega.
     */
    @Override
    public boolean updateUser(TbSystemUser user) {
        boolean ok = new ObjectEM(em).update(user);
        log.insertLog("Actualización del usuario ID: " + user.getUserId(), LogReference.USER,
                ok ? LogAction.UPDATE : LogAction.UPDATEFAIL, null, user.getUserId());
        return ok;
    }

    @Override
    public boolean inactivateUser(long userId, String username, Long adminid) {
        return changeState(userId, INACTIVE, "Se inactivó el usuario " + username, adminid);
    }

    @Override
    public boolean activateUser(long userId) {
        return changeState(userId, ACTIVE, "Se activó el usuario ID: " + userId, null);
    }

    /**
     * Borrado lógico: the user keeps its rows and moves to state deleted.
     */
    @Override
    public boolean deleteUser(long systemUserId, String username, Long adminid) {
        return changeState(systemUserId, DELETED, "Se eliminó el usuario " + username, adminid);
    }

    @Override
    public void setStateSystemUser(long systemUserId, Integer userStateId) {
        changeState(systemUserId, userStateId, "Cambio de estado del usuario ID: " + systemUserId, null);
    }

    /**
     * Aprueba un cliente pre inscrito: it takes the CLIENT role and becomes active.
     */
    @Override
    public boolean activateClient(Long systemuserid, String description, Long refuserid) {
        if (!changeRoleUser(systemuserid, Role.CLIENT.getId().longValue())
                || !changeState(systemuserid, ACTIVE, "Se activó el cliente ID: " + systemuserid, refuserid)) {
            return false;
        }
        clientDetail(systemuserid, ProcessTrackDetailType.CLIENT_DOCUMENT_VERIFICATION, description, refuserid, null);
        mail(systemuserid, EmailProcess.DOCUMENT_VALIDATION_APPROVED, null, refuserid);
        return true;
    }

    /**
     * Cancela la inscripción del cliente del proceso systemProcess (a process track): the client
     * becomes inactive and is told why.
     */
    @Override
    public boolean cancelSteps(Long systemProcess, String description, Long systemUserId) {
        TbProcessTrack pt = em.find(TbProcessTrack.class, systemProcess);
        if (pt == null || !changeState(pt.getProcessTrackReferencedId(), INACTIVE,
                "Se canceló la inscripción del cliente ID: " + pt.getProcessTrackReferencedId(), systemUserId)) {
            return false;
        }
        process.createProcessDetail(systemProcess, ProcessTrackDetailType.CLIENT_DOCUMENT_VERIFICATION_FAIL,
                description, systemUserId, null, 1, "No se pudo registrar la cancelación.", null, null, null, null);
        mail(pt.getProcessTrackReferencedId(), EmailProcess.DOCUMENT_VALIDATION_REJECTED, null, systemUserId);
        return true;
    }

    /**
     * Deja al usuario con el único rol roleId.
     */
    @Override
    public boolean changeRoleUser(Long systemUserId, Long roleId) {
        try {
            em.createNativeQuery("delete from re_user_role where user_id = ?1").setParameter(1, systemUserId)
                    .executeUpdate();
            return em.createNativeQuery("insert into re_user_role (user_id, role_id) values (?1, ?2)")
                    .setParameter(1, systemUserId).setParameter(2, roleId).executeUpdate() == 1;
        } catch (Exception e) {
            System.out.println(" [ Error en UserEJB.changeRoleUser ] ");
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean roleAdmin(Long userId) {
        return count("select count(*) from re_user_role where user_id = ?1 and role_id = ?2", userId,
                Role.SUPERUSER.getId()) > 0;
    }

    /**
     * True when the user holds a client role (PREENROLLED or CLIENT).
     */
    @Override
    public boolean isClient(Long userId) {
        return count("select count(*) from re_user_role where user_id = ?1 and role_id in (?2, ?3)", userId,
                Role.PREENROLLED.getId(), Role.CLIENT.getId()) > 0;
    }

    /**
     * Tipo de rol (TB_TYPE_ROLE) del usuario; null when it has no role.
     */
    @Override
    public Long getReTypeRole(Long systemUserId) {
        return number("select min(r.type_role_id) from re_user_role ur inner join tb_role r on r.role_id = ur.role_id "
                + "where ur.user_id = ?1", systemUserId);
    }

    /**
     * Tipo de rol del usuario si es persona natural (code type other than NIT); null otherwise.
     */
    @Override
    public Long getReTypeRoleNat(Long systemUserId) {
        return number("select min(r.type_role_id) from re_user_role ur inner join tb_role r on r.role_id = ur.role_id "
                + "inner join tb_system_user tu on tu.user_id = ur.user_id where ur.user_id = ?1 "
                + "and nvl(tu.code_type_id, 0) <> ?2", systemUserId, NIT);
    }

    @Override
    public TbUserStateType getState(Integer stateId) {
        return stateId == null ? null : em.find(TbUserStateType.class, stateId);
    }

    @Override
    public List<TbUserStateType> getListUserStates() {
        return list("select s from TbUserStateType s order by s.userStateTypeId");
    }

    // ======================= Consultas y listas de usuarios =======================

    @Override
    public TbSystemUser getSystemUser(long systemUserId) {
        return em.find(TbSystemUser.class, systemUserId);
    }

    @Override
    public List<TbSystemUser> getAllUsers() {
        return users("1 = 1");
    }

    /**
     * Users neither inactive nor deleted.
     */
    @Override
    public List<TbSystemUser> getAllNoneInactiveUsers() {
        return users("nvl(tu.user_state, 0) not in (?1, ?2)", INACTIVE, DELETED);
    }

    @Override
    public List<TbSystemUser> getEnableUsersList() {
        return users("nvl(tu.user_state, 0) = ?1", ACTIVE);
    }

    /**
     * Clients registered on line, still pre-enrolled.
     */
    @Override
    public List<TbSystemUser> getOnlineUsersList() {
        return users(withRole(Role.PREENROLLED));
    }

    @Override
    public List<TbSystemUser> getInstallationUsers() {
        return users(withRole(Role.INSTALLER));
    }

    @Override
    public List<TbSystemUser> getOnlyClients() {
        return users(withRole(Role.CLIENT));
    }

    @Override
    public List<TbSystemUser> getAllUsersClients() {
        return users(clients());
    }

    @Override
    public List<TbSystemUser> getAllActiveClient() {
        return users(clients() + " and nvl(tu.user_state, 0) = ?1", ACTIVE);
    }

    /**
     * Active clients that are their own master.
     */
    @Override
    public List<TbSystemUser> getAllActiveClientMaster() {
        return users(clients() + " and nvl(tu.user_state, 0) = ?1 and tu.system_user_master_id = tu.user_id", ACTIVE);
    }

    @Override
    public List<TbSystemUser> getDeleteUsersClients() {
        return users(clients() + " and tu.user_state = ?1", DELETED);
    }

    @Override
    public List<TbSystemUser> getClientsWithAccount() {
        return users("tu.user_id in (select user_id from tb_account)");
    }

    /**
     * A page of the internal users (role type 1).
     */
    @Override
    public List<TbSystemUser> getAllUsersSystem(int from, int rows) {
        Query q = em.createNativeQuery("select tu.* from tb_system_user tu where tu.user_id in (select ur.user_id from "
                + "re_user_role ur inner join tb_role r on r.role_id = ur.role_id where r.type_role_id = 1) "
                + "order by tu.user_id", TbSystemUser.class);
        return page(q, from, rows);
    }

    @Override
    public List<TbSystemUser> getUsersByName(String name) {
        String like = "%" + nvl(name).toUpperCase() + "%";
        return users("upper(tu.user_names) like ?1 or upper(tu.user_second_names) like ?1", like);
    }

    /**
     * Nombres de los clientes que empiezan por userName.
     */
    @Override
    public List<String> getClients(String userName) {
        List<String> names = new ArrayList<String>();
        for (TbSystemUser u : users(clients() + " and upper(tu.user_names) like ?1", nvl(userName).toUpperCase() + "%")) {
            names.add(u.getUserNames() + " " + nvl(u.getUserSecondNames()));
        }
        return names;
    }

    @Override
    public List<String> getClients() {
        return getClients("");
    }

    /**
     * The user with that code holding role userGroup; null when none.
     */
    @Override
    public TbSystemUser getUserByCode(String code, Long userGroup) {
        List<TbSystemUser> l = users("tu.user_code = ?1 and tu.user_id in (select user_id from re_user_role where "
                + "role_id = ?2)", code, userGroup);
        return l.isEmpty() ? null : l.get(0);
    }

    @Override
    public List<AllInfoClient> getAllInfoClients(int from, int rows) {
        return getInfoClientsByFilters(null, null, null, null, null, null, null, from, rows, 1, 0, null);
    }

    /**
     * Clients matching every filter given (text filters match anywhere, ignoring case; state is a
     * state id). whereFilter is matched against names, identification and e-mail. The page is
     * ordered by result column grado (1 to 9), descending when gradoE is 1.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AllInfoClient> getInfoClientsByFilters(Long idCliente, String name, String lastName,
            String identification, String phone, String address, String state, int from, int rows, int grado,
            int gradoE, String whereFilter) {
        List<AllInfoClient> list = new ArrayList<AllInfoClient>();
        try {
            StringBuilder sql = new StringBuilder("select tu.user_id, tc.code_type_abbreviation, tu.user_code, "
                    + "tu.user_names, tu.user_second_names, tu.user_email, ud.user_data_phone, ud.user_data_address, "
                    + "st.user_state_type_name from tb_system_user tu left join tb_user_data ud on ud.user_data_id = "
                    + "(select min(x.user_data_id) from tb_user_data x where x.user_id = tu.user_id) "
                    + "left join tb_code_type tc on tc.code_type_id = "
                    + "tu.code_type_id left join tb_user_state_type st on st.user_state_type_id = nvl(tu.user_state, 0) "
                    + "where " + clients());
            List<Object> params = new ArrayList<Object>();
            filter(sql, params, "tu.user_id = ?", idCliente);
            filter(sql, params, "upper(tu.user_names) like ?", name);
            filter(sql, params, "upper(tu.user_second_names) like ?", lastName);
            filter(sql, params, "upper(tu.user_code) like ?", identification);
            filter(sql, params, "upper(ud.user_data_phone) like ?", phone);
            filter(sql, params, "upper(ud.user_data_address) like ?", address);
            filter(sql, params, "nvl(tu.user_state, 0) = ?", toLong(state));
            filter(sql, params, "(upper(tu.user_names) like ? or upper(tu.user_second_names) like ? or "
                    + "upper(tu.user_code) like ? or upper(tu.user_email) like ?)", whereFilter);
            sql.append(" order by ").append(Math.min(Math.max(grado, 1), 9)).append(gradoE == 1 ? " desc" : "");
            Query q = em.createNativeQuery(sql.toString());
            for (int i = 0; i < params.size(); i++) {
                q.setParameter(i + 1, params.get(i));
            }
            for (Object o : page(q, from, rows)) {
                Object[] r = (Object[]) o;
                list.add(new AllInfoClient(((Number) r[0]).longValue(), (String) r[1], (String) r[2], (String) r[3],
                        (String) r[4], (String) r[5], (String) r[6], (String) r[7], (String) r[8]));
            }
        } catch (Exception e) {
            System.out.println(" [ Error en UserEJB.getInfoClientsByFilters ] ");
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<AllInfoClient> getInfoClientsByFilters(int from, int rows, int grado, String whereFilter) {
        return getInfoClientsByFilters(null, null, null, null, null, null, null, from, rows, grado, 0, whereFilter);
    }

    /**
     * Users registered under the master client clientId.
     */
    @Override
    public List<ClientsDB> getLisClientsDB(long clientId) {
        List<ClientsDB> list = new ArrayList<ClientsDB>();
        for (TbSystemUser u : users("tu.system_user_master_id = ?1", clientId)) {
            TbUserStateType st = getState(u.getUserState() == null ? ACTIVE : u.getUserState());
            list.add(new ClientsDB(u.getUserId(), u.getUserCode(), u.getUserNames() + " " + nvl(u.getUserSecondNames()),
                    u.getUserEmail(), st == null ? null : st.getUserStateTypeName()));
        }
        return list;
    }

    /**
     * Number of clients: total, then active, locked, inactive and deleted.
     */
    @Override
    public Long[] getNumClientsDB() {
        Long[] n = new Long[5];
        n[0] = count("select count(*) from tb_system_user tu where " + clients());
        for (int s = 0; s < 4; s++) {
            n[s + 1] = count("select count(*) from tb_system_user tu where " + clients()
                    + " and nvl(tu.user_state, 0) = ?1", s);
        }
        return n;
    }

    /**
     * The first user matching the filters given (role exactly, the texts partly); null when none.
     */
    @Override
    public Long getUserFromFiltersCreateNote(String filterName, Long filterRol, String filterUser,
            String filterIdentification) {
        StringBuilder sql = new StringBuilder("select min(tu.user_id) from tb_system_user tu where 1 = 1");
        List<Object> params = new ArrayList<Object>();
        filter(sql, params, "upper(tu.user_names || ' ' || tu.user_second_names) like ?", filterName);
        filter(sql, params, "tu.user_id in (select user_id from re_user_role where role_id = ?)", filterRol);
        filter(sql, params, "upper(tu.user_email) like ?", filterUser);
        filter(sql, params, "upper(tu.user_code) like ?", filterIdentification);
        return number(sql.toString(), params.toArray());
    }

    /**
     * The first client matching the filters given, the plate among its vehicles; null when none.
     */
    @Override
    public Long getUserFromFiltersVehicle(Long identification, String name, String lastName, String phone,
            String plate, String address) {
        StringBuilder sql = new StringBuilder("select min(tu.user_id) from tb_system_user tu where " + clients());
        List<Object> params = new ArrayList<Object>();
        filter(sql, params, "upper(tu.user_code) like ?", identification == null ? null : identification.toString());
        filter(sql, params, "upper(tu.user_names) like ?", name);
        filter(sql, params, "upper(tu.user_second_names) like ?", lastName);
        filter(sql, params, DATA + "upper(user_data_phone) like ?)", phone);
        filter(sql, params, "tu.user_id in (select ruv.user_id from re_user_vehicle ruv inner join tb_vehicle tv on "
                + "tv.vehicle_id = ruv.vehicle_id where upper(tv.vehicle_plate) like ?)", plate);
        filter(sql, params, DATA + "upper(user_data_address) like ?)", address);
        return number(sql.toString(), params.toArray());
    }

    /**
     * True when no user has this e-mail yet.
     */
    @Override
    public boolean validateUserEmailUK(String email) {
        return count("select count(*) from tb_system_user where lower(user_email) = lower(?1)", nvl(email)) == 0;
    }

    /**
     * True when no user has this code (identification) yet.
     */
    @Override
    public boolean validateUserCodeUK(String userName, String systemPath) {
        return count("select count(*) from tb_system_user where user_code = ?1", nvl(userName)) == 0;
    }

    /**
     * Changes the client's e-mail when no other user has it.
     */
    @Override
    public boolean editUserEmailUK(long clientId, String userEmail) {
        TbSystemUser u = em.find(TbSystemUser.class, clientId);
        if (u == null || !validateUserEmailUK(userEmail)) {
            return false;
        }
        u.setUserEmail(userEmail);
        return new ObjectEM(em).update(u);
    }

    @Override
    public Long getSystemMasterById(long idclient) {
        TbSystemUser u = em.find(TbSystemUser.class, idclient);
        return u == null ? null : u.getSystemUserMasterId();
    }

    @Override
    public String getSystemUserCode(long idclient) {
        TbSystemUser u = em.find(TbSystemUser.class, idclient);
        return u == null ? null : u.getUserCode();
    }

    /**
     * Code type id of the user, as the database gives it.
     */
    @Override
    public BigDecimal getCodeTypeId(Long userId) {
        Long id = number("select code_type_id from tb_system_user where user_id = ?1", userId);
        return id == null ? null : BigDecimal.valueOf(id);
    }

    @Override
    public List<TbCodeType> getCodeTypes() {
        return list("select c from TbCodeType c order by c.codeTypeId");
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Cities> getCities() {
        List<Cities> list = new ArrayList<Cities>();
        try {
            for (Object o : em.createNativeQuery("select m.municipality_id, m.municipality_name, d.department_name from "
                    + "tb_municipality m left join tb_department d on d.department_id = m.department_id order by 2")
                    .getResultList()) {
                Object[] r = (Object[]) o;
                list.add(new Cities(((Number) r[0]).longValue(), (String) r[1], (String) r[2]));
            }
        } catch (Exception e) {
            System.out.println(" [ Error en UserEJB.getCities ] ");
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<TbMunicipality> getListCity() {
        return list("select m from TbMunicipality m order by m.municipalityName");
    }

    @Override
    public String getCityNameByID(Long cityId) {
        TbMunicipality m = cityId == null ? null : em.find(TbMunicipality.class, cityId);
        return m == null ? null : m.getMunicipalityName();
    }

    // ======================= Datos del cliente =======================

    @Override
    public List<TbUserData> getClientData(Long clientId) {
        return list("select d from TbUserData d where d.tbSystemUser.userId = ?1 order by d.userDataId", clientId);
    }

    /**
     * The client's data, only when password is the client's password; else an empty list.
     */
    @Override
    public List<TbUserData> getClientData(String password, Long clientId) {
        TbSystemUser u = em.find(TbSystemUser.class, clientId);
        return u != null && password != null && Encryptor.getEncrypt(password).equals(u.getUserPassword())
                ? getClientData(clientId) : new ArrayList<TbUserData>();
    }

    @Override
    public TbUserData getUserDataById(Long id) {
        return em.find(TbUserData.class, id);
    }

    /**
     * Registra un nuevo juego de datos (de facturación) del cliente.
     */
    @Override
    public boolean saveClientData(long systemUserId, String userFirstName, String userLastName, String userEmail,
            String userPhoneNumber, String userAddress, String userCity, Long codeType, Long file) {
        return userData(new TbUserData(), systemUserId, userFirstName, userLastName, userEmail, userPhoneNumber,
                userAddress, userCity, codeType, file, null);
    }

    /**
     * Modifica los datos del cliente para la cuenta idAccount, creating them when the account has
     * none.
     */
    @Override
    public boolean modClientData(long systemUserId, String userFirstName, String userLastName, String userEmail,
            String userPhoneNumber, String userAddress, String userCity, Long codeType, Long file, Long idAccount) {
        List<TbUserData> l = list("select d from TbUserData d where d.tbSystemUser.userId = ?1 and d.accountId = ?2",
                systemUserId, idAccount);
        return userData(l.isEmpty() ? new TbUserData() : l.get(0), systemUserId, userFirstName, userLastName,
                userEmail, userPhoneNumber, userAddress, userCity, codeType, file, idAccount);
    }

    /**
     * Edits the client's names (userName, userFirstName), identification (code), e-mail, phone,
     * address and code type.
     */
    @Override
    public boolean editClientInformation(Long accountId, Long systemUserId, String userName, Long code,
            String userFirstName, String userEmail, String userPhoneNumber, String userAddress, Long codeTypeId) {
        return edit(em.find(TbSystemUser.class, systemUserId), accountId, systemUserId, userName, userFirstName,
                code == null ? null : code.toString(), userEmail, userPhoneNumber, userAddress, null, codeTypeId);
    }

    @Override
    public boolean editInformationLegalPerson(Long accountId, Long systemUserId, String userName,
            String userLastName, String userEmail, Long userPhoneNumber, String codeTypeId, String userAddress,
            String userCity, String userProvince, Long userCountry) {
        TbSystemUser u = em.find(TbSystemUser.class, systemUserId);
        if (u != null && userProvince != null) {
            u.setUserProvince(userProvince);
        }
        if (u != null && userCountry != null) {
            u.setUserCountry(userCountry.toString());
        }
        return edit(u, accountId, systemUserId, userName, userLastName, null, userEmail,
                userPhoneNumber == null ? null : userPhoneNumber.toString(), userAddress, userCity, toLong(codeTypeId));
    }

    @Override
    public boolean editClientData(Long accountId, Long systemUserId, String userName, String code,
            String userFirstName, String userEmail, Long userPhoneNumber) {
        return edit(em.find(TbSystemUser.class, systemUserId), accountId, systemUserId, userName, userFirstName, code,
                userEmail, userPhoneNumber == null ? null : userPhoneNumber.toString(), null, null, null);
    }

    @Override
    public boolean editDataClient(Long clientId, Long adminId, Long accountTypeId, String name, String lastname,
            String phone, String address, Long city) {
        return edit(em.find(TbSystemUser.class, clientId), null, adminId, name, lastname, null, null, phone, address,
                city == null ? null : city.toString(), null);
    }

    // ======================= Cuentas y productos =======================

    /**
     * Abre una cuenta ValneTo del cliente, active with balance 0 and the BAGMONEY distribution.
     * regId is the registration of the contract accepted for it. Returns the account id, or null.
     */
    @Override
    public Long createAccount(Long systemUserId, Long accountTypeId, Long userId, String description, Long regId,
            Long change) {
        try {
            TbAccount a = new TbAccount();
            a.setAccountId(((Number) em.createNativeQuery("select TB_ACCOUNT_SEQ.nextval from dual").getSingleResult())
                    .longValue());
            a.setTbSystemUser(em.find(TbSystemUser.class, systemUserId));
            a.setTbAccountType(em.find(TbAccountType.class, accountTypeId));
            a.setDistributionTypeId(em.find(TbDistributionType.class, DistributionType.BAGMONEY.getDistributionID()));
            a.setAccountBalance(BigDecimal.ZERO);
            a.setAccountState(AccountStateType.ACTIVE.getId());
            a.setAccountOpeningDate(now());
            a.setPreference(description);
            a.setRegId(regId);
            String message = "Se ha creado la Cuenta ValneTo " + a.getAccountId() + ".";
            if (a.getTbSystemUser() == null || !new ObjectEM(em).create(a)) {
                log.insertLog("No se pudo crear la cuenta del cliente ID: " + systemUserId, LogReference.ACCOUNT,
                        LogAction.CREATEFAIL, null, userId);
                return null;
            }
            process.createProcessTrack(ProcessTrackType.ACCOUNT1, a.getAccountId(), null, userId);
            clientDetail(systemUserId, ProcessTrackDetailType.CLIENT_ACCOUNT_CREATION, message, userId, null);
            mail(systemUserId, EmailProcess.ACCOUNT_CREATION, a.getAccountId(), userId);
            log.insertLog(message, LogReference.ACCOUNT, LogAction.CREATE, null, userId);
            return a.getAccountId();
        } catch (Exception e) {
            System.out.println(" [ Error en UserEJB.createAccount ] ");
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Long createAccountCarril(Long clientId, Long accountTypeId, String description) {
        return createAccount(clientId, accountTypeId, clientId, description, null, null);
    }

    @Override
    public TbAccount getAccountById(Long idAccount) {
        return em.find(TbAccount.class, idAccount);
    }

    @Override
    public List<TbAccount> getClientAccount(Long id) {
        return list("select a from TbAccount a where a.tbSystemUser.userId = ?1 order by a.accountId", id);
    }

    @Override
    public List<TbAccount> getClientAccount2(String code) {
        return list("select a from TbAccount a where a.tbSystemUser.userCode = ?1 order by a.accountId", code);
    }

    /**
     * The client's accounts not tied to PSE (see validatePseAccount).
     */
    @Override
    public List<TbAccount> getClientAccountWithoutPSE(Long id) {
        List<TbAccount> list = new ArrayList<TbAccount>();
        for (TbAccount a : getClientAccount(id)) {
            if (!pse(a.getAccountId())) {
                list.add(a);
            }
        }
        return list;
    }

    /**
     * The client's accounts with an active programmed (automatic) recharge.
     */
    @Override
    public List<TbAccount> getClientAccountProgrammingAutomatic(Long id) {
        return list("select a from TbAccount a where a.tbSystemUser.userId = ?1 and a.accountId in (select "
                + "r.accountId from TbElectronicRecharge r where r.state = 0) order by a.accountId", id);
    }

    /**
     * Undoes, through ElectronicRecharge, every active programmed recharge of the account.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void cancelAutomaticRechage(Long accountId) {
        for (Long id : (List<Long>) list("select r.electronicRechargeId from TbElectronicRecharge r where "
                + "r.accountId = ?1 and r.state = 0", accountId)) {
            electronicRecharge.undoElectronicRecharge(id, "Cancelación de la recarga automática de la cuenta "
                    + accountId + ".", null);
        }
    }

    /**
     * True when the account is tied to a PSE product (BankAccountEJB.insertBankAccountAdminPSE
     * numbers that product with the TB_PSE id).
     */
    @Override
    public boolean validatePseAccount(Long accountId) throws Exception {
        return pse(accountId);
    }

    @Override
    public List<TbAccountType> getTypes() {
        return list("select t from TbAccountType t order by t.accountTypeId");
    }

    @Override
    public Long getLastAccountByUserId(Long clientId) {
        return number("select max(account_id) from tb_account where user_id = ?1", clientId);
    }

    /**
     * Number of accounts of the client.
     */
    @Override
    public Long numRad(Long clientId) {
        return count("select count(*) from tb_account where user_id = ?1", clientId);
    }

    /**
     * Registro del contrato aceptado al abrir la cuenta; null when none.
     */
    @Override
    public Long getacceptanceofcontract(Long accountId) {
        TbAccount a = em.find(TbAccount.class, accountId);
        return a == null ? null : a.getRegId();
    }

    /**
     * True when the account exists and is active.
     */
    @Override
    public boolean verificationCta(Long accountId) {
        TbAccount a = em.find(TbAccount.class, accountId);
        return a != null && AccountStateType.ACTIVE.getId().equals(a.getAccountState());
    }

    /**
     * Registra una nota sobre la cuenta, of detail type typeId (NOTE_CREATION when unknown), on the
     * account's and the owner's process tracks, and tells the owner.
     */
    @Override
    public boolean createNoteAccount(Long accountId, Long typeId, String notes, Long adminId, String ip,
            Long inputUserId) {
        try {
            TbAccount a = em.find(TbAccount.class, accountId);
            Long user = inputUserId != null ? inputUserId : adminId;
            ProcessTrackDetailType type = detailType(typeId);
            detail(ProcessTrackType.ACCOUNT1, accountId, type == null ? ProcessTrackDetailType.NOTE_CREATION : type,
                    notes, user, ip);
            clientDetail(a.getTbSystemUser().getUserId(), type == null ? ProcessTrackDetailType.NOTE_CREATION : type,
                    notes, user, ip);
            mail(a.getTbSystemUser().getUserId(), EmailProcess.NOTES, accountId, user);
            log.insertLog("Nota sobre la cuenta " + accountId + ": " + notes, LogReference.ACCOUNT, LogAction.CREATE,
                    ip, user);
            return true;
        } catch (Exception e) {
            System.out.println(" [ Error en UserEJB.createNoteAccount ] ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The client's bank products.
     */
    @Override
    public List<TbBankAccount> getProductsByClient(Long clientId, Long inputUserId, Long inputUserSystemMaster) {
        return list("select b from TbBankAccount b where b.usrs.userId = ?1 order by b.bankAccountId", clientId);
    }

    /**
     * Solicitud de cierre: the account goes to PENDING_FOR_CLOSURE with a pending close log (type
     * 1, state 0), as AccountCloseEJB.getAllAccountClose lists them. Closed or already pending
     * accounts are refused.
     */
    @Override
    public boolean accountCloseRequest(Long regAccountId, String ip, Long inputUserId, String notes) {
        TbAccount a = em.find(TbAccount.class, regAccountId);
        if (a == null || AccountStateType.CLOSE.getId().equals(a.getAccountState())
                || AccountStateType.PENDING_FOR_CLOSURE.getId().equals(a.getAccountState())) {
            return false;
        }
        TbAccountCloseLog l = new TbAccountCloseLog();
        l.setAccountId(regAccountId);
        l.setObservations(notes);
        l.setAccountCloseLogDate(now());
        l.setAccountCloseLogState(0L);
        l.setAccountCloseLogType(1L);
        a.setAccountState(AccountStateType.PENDING_FOR_CLOSURE.getId());
        return accountStep(a, new ObjectEM(em).create(l), ProcessTrackDetailType.REQUEST_CLOSE_ACCOUNT,
                "Se ha solicitado la cancelación de la Cuenta ValneTo " + regAccountId + ". " + nvl(notes),
                EmailProcess.CANCEL_ACCOUNT, inputUserId, ip);
    }

    /**
     * Close logs still pending (state 0) of the accounts in the given state.
     */
    @Override
    public List<TbAccountCloseLog> getAccountPendingClose(AccountStateType accountState) {
        return list("select l from TbAccountCloseLog l, TbAccount a where a.accountId = l.accountId and "
                + "a.accountState = ?1 and l.accountCloseLogState = 0 order by l.accountCloseLogId",
                accountState.getId());
    }

    /**
     * Cierra la cuenta de la solicitud regAccountCloseLogId: the log is done (state 1), the account
     * CLOSE, and its devices' balances return to it (intregateBalance).
     */
    @Override
    public boolean closeAccount(Long regAccountCloseLogId, String ip, Long adminId, String notes) {
        TbAccountCloseLog l = em.find(TbAccountCloseLog.class, regAccountCloseLogId);
        if (l == null || !Long.valueOf(0).equals(l.getAccountCloseLogState())) {
            return false;
        }
        TbAccount a = em.find(TbAccount.class, l.getAccountId());
        l.setAccountCloseLogState(1L);
        if (notes != null) {
            l.setObservations(notes);
        }
        a.setAccountState(AccountStateType.CLOSE.getId());
        intregateBalance(a.getAccountId(), adminId, ip);
        return accountStep(a, true, ProcessTrackDetailType.CLOSE_ACCOUNT, "Se ha cerrado la Cuenta ValneTo "
                + a.getAccountId() + ". " + nvl(notes), EmailProcess.CANCEL_ACCOUNT_APPLY, adminId, ip);
    }

    /**
     * Reactiva la cuenta: it becomes ACTIVE and its pending close logs are cancelled (state 2).
     */
    @Override
    public boolean accountReactivation(Long regAccountId, String ip, Long inputUserId, String notes) {
        TbAccount a = em.find(TbAccount.class, regAccountId);
        if (a == null || AccountStateType.ACTIVE.getId().equals(a.getAccountState())) {
            return false;
        }
        em.createQuery("update TbAccountCloseLog l set l.accountCloseLogState = 2 where l.accountId = ?1 and "
                + "l.accountCloseLogState = 0").setParameter(1, regAccountId).executeUpdate();
        a.setAccountState(AccountStateType.ACTIVE.getId());
        return accountStep(a, true, ProcessTrackDetailType.REACTIVATION_ACCOUNT, "Se ha reactivado la Cuenta ValneTo "
                + regAccountId + ". " + nvl(notes), EmailProcess.REACTIVATION_ACCOUNT, inputUserId, ip);
    }

    /**
     * True when one of the client's accounts is associated (state 1) with a bank product.
     */
    @Override
    public boolean haveAccountAssociation(Long systemUserId) {
        return count("select count(*) from re_account_bank rab inner join tb_account ta on ta.account_id = "
                + "rab.account_id where ta.user_id = ?1 and rab.state_account_bank = 1", systemUserId) > 0;
    }

    /**
     * The latest association of account accountat with bank product accountto: link id, bank,
     * product number, link state and association date. Null when there is none.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object[] getInfAssociationProdcut(Long accountat, Long accountto) {
        List<Object> l = em.createNativeQuery("select rab.account_bank_id, tb.bank_name, tba.bank_account_number, "
                + "rab.state_account_bank, rab.date_association from re_account_bank rab inner join tb_bank_account tba "
                + "on tba.bank_account_id = rab.bank_account_id left join tb_bank tb on tb.bank_id = tba.product "
                + "where rab.account_id = ?1 and rab.bank_account_id = ?2 order by rab.date_association desc")
                .setParameter(1, accountat).setParameter(2, accountto).getResultList();
        return l.isEmpty() ? null : (Object[]) l.get(0);
    }

    /**
     * Solicita la disociación de la cuenta y el producto: the associated link moves to state 4
     * (dissociation pending), which AccountClose approves.
     */
    @Override
    public boolean deleteAssociation(Long accountat, Long accountto) {
        int n = em.createNativeQuery("update re_account_bank set state_account_bank = 4, date_dissociation = ?3 "
                + "where account_id = ?1 and bank_account_id = ?2 and state_account_bank = 1")
                .setParameter(1, accountat).setParameter(2, accountto).setParameter(3, now()).executeUpdate();
        log.insertLog("Solicitud de disociación de la cuenta " + accountat + " y el producto " + accountto,
                LogReference.BANKACCOUNT, n > 0 ? LogAction.UPDATE : LogAction.UPDATEFAIL, null, null);
        return n > 0;
    }

    /**
     * True when the account's latest bank link is being dissociated (state 2 or 4).
     */
    @Override
    public boolean getIsAccountdissociationProcess(Long accountId) {
        Long id = getProductByAccount(accountId);
        return id != null && count("select count(*) from re_account_bank where account_bank_id = ?1 and "
                + "state_account_bank in (2, 4)", id) > 0;
    }

    /**
     * Id del ReAccountBank: the account's latest link with a bank product; null when none.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Long getProductByAccount(Long accountId) {
        List<Object> l = em.createNativeQuery("select account_bank_id from re_account_bank where account_id = ?1 "
                + "order by date_association desc, account_bank_id desc").setParameter(1, accountId).getResultList();
        return l.isEmpty() ? null : ((Number) l.get(0)).longValue();
    }

    // ======================= Recargas y dispositivos =======================

    /**
     * Starts a recharge: it is noted on the client's tracks, and the accounts that can take it
     * (the active accounts of the master client) are returned.
     */
    @Override
    public List<Object> initRecharge(Long inputUserId, Long inputUserSystemMasterId) {
        Long client = inputUserSystemMasterId != null ? inputUserSystemMasterId : inputUserId;
        List<Object> accounts = new ArrayList<Object>();
        for (TbAccount a : getClientAccount(client)) {
            if (AccountStateType.ACTIVE.getId().equals(a.getAccountState())) {
                accounts.add(a);
            }
        }
        clientDetail(client, ProcessTrackDetailType.INIT_RECHARGE, "El usuario ID: " + inputUserId
                + " inició una recarga.", inputUserId, null);
        return accounts;
    }

    /**
     * Checks a recharge amount against the minimum prepaid recharge, through ElectronicRecharge:
     * {Boolean valid, String message ("" when valid), BigDecimal amount}.
     */
    @Override
    public Object[] recharge(BigDecimal amount) {
        ServiceResponse r = electronicRecharge.checkMinRechargeValue(amount == null ? null : amount.longValue(),
                ETbProcessRerchargeAVAL.PREPAID, null, null);
        return new Object[] { r.getCode() == 0L, r.getMessage() == null ? "" : r.getMessage(), amount };
    }

    /**
     * Registra una recarga pagada (MANUAL_RECHARGE) en los procesos del cliente.
     */
    @Override
    public boolean createProcessRecharge(Long branchId, Long inputUserId, String description,
            Long inputUserSystemMasterId, Long paymentsystemUserId, Long paymenttransaction, Long taskId) {
        return clientDetail(inputUserSystemMasterId != null ? inputUserSystemMasterId : inputUserId,
                ProcessTrackDetailType.MANUAL_RECHARGE, description + " Transacción: " + paymenttransaction + ".",
                paymentsystemUserId != null ? paymentsystemUserId : inputUserId, null);
    }

    /**
     * Registra el paso processName (detail type processTypeId) de la cuenta en sus procesos y los del
     * cliente.
     */
    @Override
    public boolean createProcessRechargeClient(Long systemUserId, Long processTypeId, String processName,
            Long accountId, Long branchId, Long systemUserMaster) {
        ProcessTrackDetailType type = detailType(processTypeId);
        try {
            detail(ProcessTrackType.ACCOUNT1, accountId, type, processName, systemUserId, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return clientDetail(systemUserMaster != null ? systemUserMaster : systemUserId, type, processName,
                systemUserId, null);
    }

    /**
     * Registra el paso processName (detail type processTypeId) en los procesos del cliente.
     */
    @Override
    public boolean createProcess(Long systemUserId, Long processTypeId, String processName, String sentences,
            Long branchId, Long systemUserMaster) {
        return clientDetail(systemUserMaster != null ? systemUserMaster : systemUserId, detailType(processTypeId),
                processName + (sentences == null ? "" : ": " + sentences), systemUserId, null);
    }

    /**
     * The account to recharge at the lane: the client's latest account of that type, opened when
     * there is none.
     */
    @Override
    public Long makeRechargeCarril(Long clientId, Long accountTypeId, String description, Long branchId) {
        Long id = number("select max(account_id) from tb_account where user_id = ?1 and account_type_id = ?2",
                clientId, accountTypeId);
        return id != null ? id : createAccountCarril(clientId, accountTypeId, description);
    }

    /**
     * Queues to the client the mail of e-mail process typeId about the account and the bank product
     * (in the slot the outbox reads bank products from).
     */
    @Override
    public void sendMessageOutboxLane(Long accountId, Long clientId, Long userId, Long typeId, Long productId,
            Long branchId) {
        for (EmailProcess p : EmailProcess.values()) {
            if (p.getId().equals(typeId)) {
                outbox.insertMessageOutbox(clientId, p, accountId, productId, null, null, null, null, null, null,
                        userId, null, null, null, true, null);
                return;
            }
        }
    }

    /**
     * The account's credit transactions (recharges), newest first.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ArrayList<HistoricalRecharges> getHistoricalRechargesByAccount(Long numrad) {
        ArrayList<HistoricalRecharges> list = new ArrayList<HistoricalRecharges>();
        try {
            for (Object o : em.createNativeQuery("select transaction_id, transaction_time, transaction_value, "
                    + "previous_balance, new_balance, transaction_description from tb_transaction where account_id = ?1 "
                    + "and transaction_type_id = ?2 order by transaction_time desc, transaction_id desc")
                    .setParameter(1, numrad).setParameter(2, TransactionType.CREDIT.getId()).getResultList()) {
                Object[] r = (Object[]) o;
                list.add(new HistoricalRecharges(toLong(r[0]), (Date) r[1], toLong(r[2]), toLong(r[3]), toLong(r[4]),
                        (String) r[5]));
            }
        } catch (Exception e) {
            System.out.println(" [ Error en UserEJB.getHistoricalRechargesByAccount ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Inactiva (state 7) the working devices on the client's active account relations, through
     * Device.setStateChange.
     */
    @Override
    public boolean disableDevices(long systemUserId, Long systemUserMasterId, String ip) {
        return deviceStates(systemUserId, "not in (7, 9)", 7L, systemUserMasterId, ip);
    }

    /**
     * Reactiva (state 6) the devices that disableDevices left inactive.
     */
    @Override
    public boolean activeDevices(long systemUserId, Long systemMaster, String ip) {
        return deviceStates(systemUserId, "= 7", 6L, systemMaster, ip);
    }

    /**
     * Reintegra a la cuenta el saldo de los dispositivos relacionados: every device on an active
     * relation gives its balance to the account and is left at 0. True when some balance moved.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean intregateBalance(long accountId, Long creationUser, String ip) {
        boolean moved = false;
        try {
            TbAccount a = em.find(TbAccount.class, accountId);
            for (ReAccountDevice r : (List<ReAccountDevice>) em.createQuery("select r from ReAccountDevice r where "
                    + "r.tbAccount.accountId = ?1 and r.relationState = 0").setParameter(1, accountId).getResultList()) {
                BigDecimal balance = r.getTbDevice().getDeviceCurrentBalance();
                if (balance != null && balance.signum() != 0) {
                    BigDecimal previous = a.getAccountBalance() == null ? BigDecimal.ZERO : a.getAccountBalance();
                    a.setAccountBalance(previous.add(balance));
                    r.getTbDevice().setDeviceCurrentBalance(BigDecimal.ZERO);
                    log.insertLog("Reintegro del saldo del dispositivo " + r.getTbDevice().getDeviceCode()
                            + " | Saldo cuenta: Anterior : " + previous + ", Actual: " + a.getAccountBalance() + ".",
                            LogReference.ACCOUNT, LogAction.UPDATE, ip, creationUser);
                    moved = true;
                }
            }
            em.flush();
        } catch (Exception e) {
            System.out.println(" [ Error en UserEJB.intregateBalance ] ");
            e.printStackTrace();
            return false;
        }
        return moved;
    }

    // ======================= Apoyo =======================

    /**
     * A new user, held by the data row that will carry its phone, address and city (its main data,
     * the first TbUserData row, where EnrollDevice also reads them).
     */
    private TbUserData newUser(Long codeTypeId, String code, String names, String secondNames, String email,
            String phone, String address, String city, String province) {
        TbSystemUser u = new TbSystemUser();
        u.setTbCodeType(codeTypeId == null ? null : em.find(TbCodeType.class, codeTypeId));
        u.setUserCode(code);
        u.setUserNames(names);
        u.setUserSecondNames(secondNames);
        u.setUserEmail(email);
        u.setUserProvince(province);
        TbUserData d = new TbUserData();
        d.setTbSystemUser(u);
        d.setUserDataPhone(phone);
        d.setUserDataAddress(address);
        d.setUserDataCity(city);
        return d;
    }

    /**
     * Persists a new active user with its role and password (to change at first login), and its
     * main data when a phone, address or city is given. The master is the user itself when none is
     * given.
     */
    private boolean saveUser(TbUserData d, String password, Long master, Long roleId, Long creator, String ip) {
        TbSystemUser u = d.getTbSystemUser();
        u.setUserState(ACTIVE);
        u.setUserCreationDate(now());
        u.setUserFirstLogin(1);
        if (password != null) {
            u.setUserPassword(Encryptor.getEncrypt(password));
            u.setUserPwdDate(now());
        }
        boolean ok = new ObjectEM(em).create(u);
        if (ok) {
            u.setSystemUserMasterId(master != null ? master : u.getUserId());
            ok = roleId != null && changeRoleUser(u.getUserId(), roleId);
        }
        if (ok && (d.getUserDataPhone() != null || d.getUserDataAddress() != null || d.getUserDataCity() != null)) {
            ok = userData(d, u.getUserId(), u.getUserNames(), u.getUserSecondNames(), u.getUserEmail(),
                    d.getUserDataPhone(), d.getUserDataAddress(), d.getUserDataCity(),
                    u.getTbCodeType() == null ? null : u.getTbCodeType().getCodeTypeId(), null, null);
        }
        log.insertLog((ok ? "Se ha creado el usuario " : "No se pudo crear el usuario ") + u.getUserCode(),
                LogReference.USER, ok ? LogAction.CREATE : LogAction.CREATEFAIL, ip, creator);
        return ok;
    }

    private String createClientUser(TbUserData d, String password, Long master, Long creator, String ip) {
        TbSystemUser u = d.getTbSystemUser();
        if (!validateUserCodeUK(u.getUserCode(), null)) {
            return "Ya existe un usuario con la identificación " + u.getUserCode() + ".";
        }
        if (!validateUserEmailUK(u.getUserEmail())) {
            return "Ya existe un usuario con el correo " + u.getUserEmail() + ".";
        }
        String message = password == null ? "La contraseña es obligatoria." : passwordRules(password, u);
        if (!message.isEmpty()) {
            return message;
        }
        if (!saveUser(d, password, master, Role.CLIENT.getId().longValue(), creator, ip)) {
            return "No se pudo crear el cliente.";
        }
        clientDetail(u.getUserId(), ProcessTrackDetailType.CLIENT_CREATION, "Se ha creado el cliente "
                + u.getUserNames() + " " + nvl(u.getUserSecondNames()) + ".", creator, ip);
        mail(u.getUserId(), EmailProcess.REGISTER_USER, null, creator);
        return u.getUserId().toString();
    }

    /**
     * "" when the password keeps every rule, else the message of the first rule it breaks: minimum
     * size, no logical sequence (of TAMANO_SECUENCIA_CLAVE characters), not the user's
     * identification, not in the banned-password dictionary, not the current password.
     */
    private String passwordRules(String password, TbSystemUser u) {
        Long size = getSizePassword();
        if (size != null && password.length() < size) {
            return "La contraseña debe tener mínimo " + size + " caracteres.";
        }
        Long sequence = toLong(systemParameters.getParameterName("TAMANO_SECUENCIA_CLAVE"));
        String found = sequence == null ? "" : logicalSequences(password, sequence.intValue());
        if (!found.isEmpty()) {
            return "La contraseña no puede contener la secuencia " + found + ".";
        }
        if (u != null && u.getUserCode() != null && password.contains(u.getUserCode())) {
            return "La contraseña no puede contener su identificación.";
        }
        if (count("select count(*) from tb_password_dictionary where lower(password) = lower(?1)", password) > 0) {
            return "La contraseña es de uso común, por favor elija otra.";
        }
        if (u != null && Encryptor.getEncrypt(password).equals(u.getUserPassword())) {
            return "La contraseña nueva debe ser diferente a la actual.";
        }
        return "";
    }

    private String setPassword(Long userId, String password, Long adminId, String ip, Integer firstLogin) {
        TbSystemUser u = em.find(TbSystemUser.class, userId);
        if (u == null || password == null) {
            return "El usuario no existe.";
        }
        String message = passwordRules(password, u);
        if (!message.isEmpty()) {
            return message;
        }
        u.setUserPassword(Encryptor.getEncrypt(password));
        u.setUserPwdDate(now());
        if (firstLogin != null) {
            u.setUserFirstLogin(firstLogin);
        }
        if (!new ObjectEM(em).update(u)) {
            return "No se pudo cambiar la contraseña.";
        }
        clientDetail(userId, ProcessTrackDetailType.CHANGE_PASSWORD, "El usuario " + u.getUserNames() + " "
                + nvl(u.getUserSecondNames()) + " cambió su contraseña.", adminId != null ? adminId : userId, ip);
        mail(userId, EmailProcess.PASSWORD_CHANGE, null, adminId);
        log.insertLog("Cambio de contraseña del usuario ID: " + userId, LogReference.USER, LogAction.UPDATE, ip,
                adminId != null ? adminId : userId);
        return "";
    }

    private boolean reset(Long userId, String password, Long adminId, LogReference reference, EmailProcess email) {
        TbSystemUser u = em.find(TbSystemUser.class, userId);
        if (u == null || password == null) {
            return false;
        }
        u.setUserPassword(Encryptor.getEncrypt(password));
        u.setUserPwdDate(now());
        u.setUserFirstLogin(1);
        boolean ok = new ObjectEM(em).update(u);
        log.insertLog("Restablecimiento de contraseña del usuario ID: " + userId, reference,
                ok ? LogAction.UPDATE : LogAction.UPDATEFAIL, null, adminId);
        if (ok && reference == LogReference.CLIENT) {
            clientDetail(userId, ProcessTrackDetailType.RESET_PASSWORD, "Se restableció la contraseña del usuario ID: "
                    + userId + ".", adminId, null);
            mail(userId, email, null, adminId);
        }
        return ok;
    }

    private boolean changeState(Long userId, Integer state, String message, Long adminId) {
        TbSystemUser u = em.find(TbSystemUser.class, userId);
        if (u == null || state == null || em.find(TbUserStateType.class, state) == null) {
            return false;
        }
        u.setUserState(state);
        boolean ok = new ObjectEM(em).update(u);
        log.insertLog(message, LogReference.USER, ok ? LogAction.UPDATE : LogAction.UPDATEFAIL, null, adminId);
        return ok;
    }

    /**
     * Sets the values given (null leaves a value as it is): the user's own, and the phone, address
     * and city on its main data row (created when missing).
     */
    private boolean edit(TbSystemUser u, Long accountId, Long adminId, String names, String secondNames, String code,
            String email, String phone, String address, String city, Long codeTypeId) {
        if (u == null) {
            return false;
        }
        if (names != null) {
            u.setUserNames(names);
        }
        if (secondNames != null) {
            u.setUserSecondNames(secondNames);
        }
        if (code != null) {
            u.setUserCode(code);
        }
        if (email != null) {
            u.setUserEmail(email);
        }
        if (codeTypeId != null) {
            u.setTbCodeType(em.find(TbCodeType.class, codeTypeId));
        }
        boolean ok = new ObjectEM(em).update(u);
        if (ok && (phone != null || address != null || city != null)) {
            TbUserData d = mainData(u);
            if (phone != null) {
                d.setUserDataPhone(phone);
            }
            if (address != null) {
                d.setUserDataAddress(address);
            }
            if (city != null) {
                d.setUserDataCity(city);
            }
            ok = d.getUserDataId() == null ? new ObjectEM(em).create(d) : new ObjectEM(em).update(d);
        }
        String message = "Se modificaron los datos del cliente ID: " + u.getUserId()
                + (accountId == null ? "" : ", cuenta " + accountId) + ".";
        log.insertLog(message, LogReference.CLIENT, ok ? LogAction.UPDATE : LogAction.UPDATEFAIL, null, adminId);
        return ok;
    }

    /** The user's main data: its first TbUserData row, a new one when it has none. */
    private TbUserData mainData(TbSystemUser u) {
        List<TbUserData> l = getClientData(u.getUserId());
        if (!l.isEmpty()) {
            return l.get(0);
        }
        TbUserData d = new TbUserData();
        d.setTbSystemUser(u);
        return d;
    }

    private boolean userData(TbUserData d, Long userId, String firstName, String lastName, String email, String phone,
            String address, String city, Long codeType, Long file, Long accountId) {
        TbSystemUser u = em.find(TbSystemUser.class, userId);
        if (u == null) {
            return false;
        }
        d.setTbSystemUser(u);
        d.setUserDataOfficeName(firstName + " " + nvl(lastName));
        d.setUserDataFirstName(firstName);
        d.setUserDataLastName(lastName);
        d.setUserDataEmail(email);
        d.setUserDataPhone(phone);
        d.setUserDataAddress(address);
        d.setUserDataCity(city);
        d.setTbCodeType(codeType == null ? null : em.find(TbCodeType.class, codeType));
        d.setUserDataFile(file);
        d.setAccountId(accountId);
        boolean ok = d.getUserDataId() == null ? new ObjectEM(em).create(d) : new ObjectEM(em).update(d);
        log.insertLog("Datos del cliente ID: " + userId, LogReference.CLIENT, ok ? LogAction.UPDATE
                : LogAction.UPDATEFAIL, null, userId);
        return ok;
    }

    /**
     * Writes the state of the account, the detail on its track and the owner's, the mail and the
     * log, when done is true.
     */
    private boolean accountStep(TbAccount a, boolean done, ProcessTrackDetailType type, String message,
            EmailProcess email, Long user, String ip) {
        try {
            if (!done || !new ObjectEM(em).update(a)) {
                log.insertLog(message, LogReference.ACCOUNT, LogAction.UPDATEFAIL, ip, user);
                return false;
            }
            Long owner = a.getTbSystemUser().getUserId();
            detail(ProcessTrackType.ACCOUNT1, a.getAccountId(), type, message, user, ip);
            clientDetail(owner, type, message, user, ip);
            mail(owner, email, a.getAccountId(), user);
            log.insertLog(message, LogReference.ACCOUNT, LogAction.UPDATE, ip, user);
            return true;
        } catch (Exception e) {
            System.out.println(" [ Error en UserEJB.accountStep ] ");
            e.printStackTrace();
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private boolean deviceStates(Long userId, String fromStates, Long state, Long user, String ip) {
        try {
            for (Object id : em.createNativeQuery("select distinct td.device_id from re_account_device rad inner join "
                    + "tb_account ta on ta.account_id = rad.account_id inner join tb_device td on td.device_id = "
                    + "rad.device_id where ta.user_id = ?1 and rad.relation_state = 0 and td.device_state_id "
                    + fromStates).setParameter(1, userId).getResultList()) {
                device.setStateChange(((Number) id).longValue(), state);
                log.insertLog("Cambio de estado del dispositivo ID: " + id + " a " + state + " (cliente ID: " + userId
                        + ")", LogReference.DEVICE, LogAction.UPDATE, ip, user);
            }
            return true;
        } catch (Exception e) {
            System.out.println(" [ Error en UserEJB.deviceStates ] ");
            e.printStackTrace();
            return false;
        }
    }

    private boolean pse(Long accountId) {
        return count("select count(*) from re_account_bank rab inner join tb_bank_account tba on tba.bank_account_id = "
                + "rab.bank_account_id inner join tb_pse tp on to_char(tp.pse_id) = tba.bank_account_number and "
                + "tp.user_id = tba.usrs where rab.account_id = ?1", accountId) > 0;
    }

    private String contract(TbSystemUser u) {
        boolean legal = u.getTbCodeType() != null && u.getTbCodeType().getCodeTypeId() == NIT;
        TbUserData d = mainData(u);
        return contract(legal, u.getUserNames() + " " + nvl(u.getUserSecondNames()), u.getUserCode(), u.getLegalRep(),
                u.getLegalRepId(), d.getUserDataAddress(), d.getUserDataCity(), u.getUserProvince(),
                d.getUserDataPhone(), u.getUserEmail(), null);
    }

    private String contract(boolean legal, String name, String code, String legalRep, String legalRepId,
            String address, String city, String province, String phone, String email, String systemPath) {
        return "CONTRATO DE VINCULACIÓN AL SISTEMA VALNETO - PERSONA " + (legal ? "JURÍDICA" : "NATURAL")
                + "\nTitular: " + name + "\nIdentificación: " + code
                + (legal ? "\nRepresentante legal: " + nvl(legalRep) + " - " + nvl(legalRepId) : "")
                + "\nDirección: " + nvl(address) + (city == null ? "" : ", " + city)
                + (province == null ? "" : ", " + province) + "\nTeléfono: " + nvl(phone) + "\nCorreo: " + nvl(email)
                + (systemPath == null ? "" : "\nConsulte los términos del contrato en " + systemPath);
    }

    /** Writes the detail on the track of that type and id, creating the track when missing. */
    private void detail(ProcessTrackType type, Long referencedId, ProcessTrackDetailType detailType, String text,
            Long user, String ip) {
        TbProcessTrack pt = process.searchProcess(type, referencedId);
        Long id = pt != null ? pt.getProcessTrackId() : process.createProcessTrack(type, referencedId, ip, user);
        process.createProcessDetail(id, detailType, text, user, ip, 1, "No se pudo registrar en el proceso ID: " + id
                + ", Tipo detalle: " + detailType.getId() + ".", null, null, null, null);
    }

    /** The detail on the client's CLIENT and MY_CLIENT_PROCESS tracks; false when it fails. */
    private boolean clientDetail(Long clientId, ProcessTrackDetailType type, String text, Long user, String ip) {
        try {
            detail(ProcessTrackType.CLIENT, clientId, type, text, user, ip);
            detail(ProcessTrackType.MY_CLIENT_PROCESS, clientId, type, text, user, ip);
            return true;
        } catch (Exception e) {
            System.out.println(" [ Error en UserEJB.clientDetail ] ");
            e.printStackTrace();
            return false;
        }
    }

    /** Queues the mail; a failure is printed and does not undo the step, as in ObjectionEJB. */
    private void mail(Long userId, EmailProcess email, Long accountId, Long adminId) {
        try {
            outbox.insertMessageOutbox(userId, email, accountId, null, null, null, null, null, null, null, adminId,
                    null, null, null, true, null);
        } catch (Exception e) {
            System.out.println(" [ Error en UserEJB.mail ] ");
            e.printStackTrace();
        }
    }

    private static ProcessTrackDetailType detailType(Long id) {
        for (ProcessTrackDetailType t : ProcessTrackDetailType.values()) {
            if (t.getId().equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static String clients() {
        return "tu.user_id in (select user_id from re_user_role where role_id in (" + Role.PREENROLLED.getId() + ", "
                + Role.CLIENT.getId() + "))";
    }

    private static String withRole(Role role) {
        return "tu.user_id in (select user_id from re_user_role where role_id = " + role.getId() + ")";
    }

    /**
     * Adds "and condition" when the value is given, each ? of the condition bound to it; a text
     * value is matched anywhere, upper-cased.
     */
    private static void filter(StringBuilder sql, List<Object> params, String condition, Object value) {
        if (value == null || value.toString().trim().isEmpty()) {
            return;
        }
        params.add(value instanceof String ? "%" + value.toString().trim().toUpperCase() + "%" : value);
        sql.append(" and ").append(condition.replace("?", "?" + params.size()));
    }

    @SuppressWarnings("unchecked")
    private List<TbSystemUser> users(String where, Object... params) {
        Query q = em.createNativeQuery("select tu.* from tb_system_user tu where " + where + " order by tu.user_id",
                TbSystemUser.class);
        for (int i = 0; i < params.length; i++) {
            q.setParameter(i + 1, params[i]);
        }
        return page(q, 0, 0);
    }

    /**
     * The rows from index from on, at most rows of them when rows is positive.
     */
    @SuppressWarnings("rawtypes")
    private List page(Query q, int from, int rows) {
        try {
            if (from > 0) {
                q.setFirstResult(from);
            }
            if (rows > 0) {
                q.setMaxResults(rows);
            }
            return q.getResultList();
        } catch (Exception e) {
            System.out.println(" [ Error en UserEJB.page ] ");
            e.printStackTrace();
            return new ArrayList();
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private List list(String jpql, Object... params) {
        Query q = em.createQuery(jpql);
        for (int i = 0; i < params.length; i++) {
            q.setParameter(i + 1, params[i]);
        }
        return page(q, 0, 0);
    }

    private Long number(String sql, Object... params) {
        try {
            Query q = em.createNativeQuery(sql);
            for (int i = 0; i < params.length; i++) {
                q.setParameter(i + 1, params[i]);
            }
            return toLong(q.getSingleResult());
        } catch (Exception e) {
            System.out.println(" [ Error en UserEJB.number ] ");
            e.printStackTrace();
            return null;
        }
    }

    private long count(String sql, Object... params) {
        Long n = number(sql, params);
        return n == null ? 0 : n;
    }

    private static Long toLong(Object o) {
        try {
            return o == null || o.toString().trim().isEmpty() ? null
                    : o instanceof Number ? ((Number) o).longValue() : Long.valueOf(o.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }

    private static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }
}
