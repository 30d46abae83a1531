/*
 * Represents one device contact: its names, emails and phone numbers, the pins and registration id
 * that lookups attach to it, an enhanced flag and an attempts counter. The copy constructor copies
 * field values but shares the list objects with its source. A caller that needs independent lists
 * must assign fresh ones, as the enhancer does for blank contacts. equals and hashCode cover every
 * field, so changing a contact while it sits in a hash-based collection changes its hash.
 */
package com.melralin.iceberg;

import java.util.ArrayList;
import java.util.List;

// Iceberg-specific local contact item

public final class LocalContact
{
  public String name;
  public String label;
  public List<String> emails;
  public List<ContactNumber> addresses;
  public List<String> pins;
  public boolean enhanced;
  public final String contactKey;
  public long registrationId = 0L;
  public int attempts = 0;

  public LocalContact(final LocalContact contact) {
    name = contact.name;
    label = contact.label;
    registrationId = contact.registrationId;
    attempts = contact.attempts;
    emails = contact.emails;
    pins = contact.pins;
    enhanced = contact.enhanced;
    contactKey = contact.contactKey;
    addresses = contact.addresses;
  }

  public LocalContact(final String key) {
    contactKey = key;
    registrationId = 0L;
    emails = new ArrayList<>();
    pins = new ArrayList<>();
    label = "";
    name = "";
    addresses = new ArrayList<>();
  }

  /**
   * True only once enhancement has run and found at least one pin; a contact marked enhanced but
   * without pins returns false.
   */
  public final boolean isEnhanced()
  {
    return enhanced && pins.size() > 0;
  }

  public final boolean isFullyEnhanced()
  {
    return enhanced && pins.size() > 0;
  }

  public final boolean hasEmails()
  {
    return emails != null && emails.size() != 0;
  }

  public final boolean hasAddresses()
  {
    return addresses != null && addresses.size() != 0;
  }

  /**
   * Appends each pin that is not already listed and keeps the existing order, so repeated lookups
   * returning the same pin do not duplicate it; e.g. [a] plus [a, b] gives [a, b]. The pin list
   * must be mutable, which the ArrayList from the key constructor is.
   */
  public final void addPins(final ArrayList<String> newPins)
  {
    if (!newPins.isEmpty())
    {
      for (final String pin : newPins)
      {
        if (!pins.contains(pin))
        {
          pins.add(pin);
        }
      }
    }
  }

  @Override
  public final int hashCode()
  {
    int result = 1;
    result = 31 * result + (name == null ? 0 : name.hashCode());
    result = 31 * result + (emails == null ? 0 : emails.hashCode());
    result = 31 * result + (enhanced ? 1231 : 1237);
    result = 31 * result + (contactKey == null ? 0 : contactKey.hashCode());
    // The cast keeps only the low 32 bits of the registration id; equal ids still give equal
    // hashes, so this agrees with equals.
    result = 31 * result + (int) registrationId;
    result = 31 * result + (label == null ? 0 : label.hashCode());
    result = 31 * result + (pins == null ? 0 : pins.hashCode());
    result = 31 * result + attempts;
    result = 31 * result + (addresses != null ? addresses.hashCode() : 0);
    return result;
  }

  @Override
  public final boolean equals(final Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    if (getClass() != obj.getClass())
    {
      return false;
    }
    final LocalContact other = (LocalContact) obj;
    if (name == null)
    {
      if (other.name != null)
      {
        return false;
      }
    }
    else if (!name.equals(other.name))
    {
      return false;
    }
    if (emails == null)
    {
      if (other.emails != null)
      {
        return false;
      }
    }
    else if (!emails.equals(other.emails))
    {
      return false;
    }
    if (enhanced != other.enhanced)
    {
      return false;
    }
    if (contactKey == null)
    {
      if (other.contactKey != null)
      {
        return false;
      }
    }
    else if (!contactKey.equals(other.contactKey))
    {
      return false;
    }
    if (registrationId != other.registrationId)
    {
      return false;
    }
    if (label == null)
    {
      if (other.label != null)
      {
        return false;
      }
    }
    else if (!label.equals(other.label))
    {
      return false;
    }
    if (pins == null)
    {
      if (other.pins != null)
      {
        return false;
      }
    }
    else if (!pins.equals(other.pins))
    {
      return false;
    }
    if (attempts != other.attempts)
    {
      return false;
    }
    if (addresses == null)
    {
      if (other.addresses != null)
      {
        return false;
      }
    }
    else if (!addresses.equals(other.addresses))
    {
      return false;
    }
    return true;
  }
}
