// Stand-in for the survey SDK's market-research profile (not on any registry): the answers of the
// signed-in user.
package com.adscendmedia.sdk.rest.model;

public class Profile {
}
