package br.com.normerio.revmhbrasilnoandroid3.entitlement;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/**
 * Class which encapsulates information from an XML 'entitlement' element.
 */
public class Entitlement
{
    public String productId = null;
    public String type = null;
    public String subscriberId = null;
    public String subscriberType = null;
    
    @Override
    public String toString()
    {
        // Return a string representation of this Entitlement instance
        return MoreObjects.toStringHelper(this).add("productId", productId).add("type", type)
            .add("subscriberId", subscriberId).add("subscriberType", subscriberType).toString();
    }
    
    @Override
    public int hashCode()
    {
        // Get and return the hash code for the object's values
        return Objects.hashCode(productId, type, subscriberId, subscriberType);
    }
    
    @Override
    public boolean equals(Object that)
    {
        boolean isEqual = false;
        
        // If "that" object is an instance of Entitlement
        if (that instanceof Entitlement)
        {
            // Compare the Entitlement values with this object's values, and set the return value
            // to true if they're all equal
            Entitlement entitlement = (Entitlement)that;
            isEqual = (Objects.equal(productId, entitlement.productId)
                    && Objects.equal(type, entitlement.type)
                    && Objects.equal(subscriberId, entitlement.subscriberId)
                    && Objects.equal(subscriberType, entitlement.subscriberType));
        }
        
        return isEqual;
    }
}
