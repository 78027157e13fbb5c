package v4;

/**
 * Addresses of the H5 pages the agreement screen shows. The tree does not carry the real
 * addresses; these stand in with the same placeholder host as the pay agreement
 * (AgreementActivity) until they are filled in.
 */
public class WebUrls {

    public static final String USER_AGREEMENT_URL = "http://agreement.example/doc/app/userAgreement.html";

    public static final String PRIVACY_URL = "http://agreement.example/doc/app/privacy.html";

    public static final String CANCEL_ACCOUNT_URL = "http://agreement.example/doc/app/cancelAccount.html";
}
