/* Stand-in for the share SDK's share entity, handed back with each share result; the platform
 * share sheet reports nothing more, so it holds nothing. */
package com.umeng.socialize.bean;

public class m {
}
