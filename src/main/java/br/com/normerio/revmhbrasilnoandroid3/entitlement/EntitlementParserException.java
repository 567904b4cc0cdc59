package br.com.normerio.revmhbrasilnoandroid3.entitlement;

// Entitlement parser exception class to encapsulate exceptions thrown by the entitlement parser
public class EntitlementParserException extends Exception
{
    // Serialization version ID
    private static final long serialVersionUID = 1L;
    
    // The constructor only requires a throwable "cause" parameter that the parser exception was encapsulating
    public EntitlementParserException(Throwable cause)
    {
        super(cause);
    }
}
