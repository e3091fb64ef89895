// Brings the Android libraries into the build (see README, "The build"):
// 1. the sources not on excluded-sources.txt are copied to target/app-src, the compile root;
// 2. the libraries of the never-active profile "android" are resolved with Maven's own resolver,
//    each artifact as jar, else as aar; AARs are unpacked under target/aars and their classes.jar
//    and libs/*.jar become system-scoped dependencies of the project;
// 3. Debian's aapt makes the R classes of the app, its R packages and every library package, the
//    resource apk and Robolectric's test_config.properties.
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency as AetherDependency
import org.eclipse.aether.graph.DependencyNode
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.collection.DependencyCollectionContext
import org.eclipse.aether.collection.DependencyManagement
import org.eclipse.aether.collection.DependencyManager
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
target.mkdirs()

// 1. Sources
def excluded = new File(base, 'excluded-sources.txt').readLines()
        .collect { it.replaceAll(/#.*/, '').trim() }.findAll { it }
def srcRoot = new File(base, 'src/main/java')
def appSrc = new File(target, 'app-src')
appSrc.deleteDir()
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcRoot.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    def matches = { String line -> rel == line || (line.endsWith('/') && rel.startsWith(line)) }
    if (!excluded.any { !it.startsWith('!') && matches(it) } || excluded.any { it.startsWith('!') && matches(it.substring(1)) }) {
        def out = new File(appSrc, rel)
        out.parentFile.mkdirs()
        Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING)
    }
}

// 2. Libraries
def system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories
def profile = project.model.profiles.find { it.id == 'android' }
def toAether = { d, String type -> new DefaultArtifact(d.groupId, d.artifactId, d.classifier ?: '', type, d.version) }
def managed = (project.dependencyManagement?.dependencies ?: []).collect {
    new AetherDependency(toAether(it, it.type ?: 'jar'), it.scope ?: 'compile')
}
def collect = new CollectRequest()
collect.repositories = repos
collect.managedDependencies = managed
profile.dependencies.each { d ->
    def dep = new AetherDependency(toAether(d, d.type ?: 'jar'), d.scope ?: 'compile')
    dep = dep.setExclusions(d.exclusions.collect { new org.eclipse.aether.graph.Exclusion(it.groupId, it.artifactId, '*', '*') })
    collect.addDependency(dep)
}
// Each library family resolves at one version: their POMs pin each other with exact ranges.
def families = [:]
(project.properties['android.families'] ?: '').split(/[\s,]+/).findAll { it }.each {
    def (k, v) = it.split('=') as List
    families[k] = v
}
def collectSession = new DefaultRepositorySystemSession(repoSession)
collectSession.dependencyManager = new FamilyManager(families, repoSession.dependencyManager)
def collected = system.collectDependencies(collectSession, collect)
collected.exceptions.each { log.warn("android: ${it.message}") }
def root = collected.root
def nodes = [:] as LinkedHashMap
def walk
walk = { DependencyNode n ->
    n.children.each { c ->
        def a = c.artifact
        def key = "${a.groupId}:${a.artifactId}"
        if (!nodes.containsKey(key) && c.dependency.scope != 'test') {
            nodes[key] = c
            walk(c)
        }
    }
}
walk(root)

def aarRoot = new File(target, 'aars')

// What Debian's old aapt can't read in the libraries' values.
def fixResources = { File res ->
    if (!res.exists()) return
    res.eachDirMatch(~/values.*/) { values ->
        values.eachFileMatch(~/.*\.xml/) { xml ->
            def text = xml.getText('UTF-8')
            def fixed = text
                    .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    .replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
                    // Framework attributes newer than API 29 are dropped from the styleables.
                    .replaceAll(/<attr name="android:lStar"\s*\/>/, '')
            if (fixed != text) xml.write(fixed, 'UTF-8')
        }
    }
}
def resDirs = []
def packages = [] as LinkedHashSet
def addSystem = { File jar, String id, String scope ->
    def dep = new org.apache.maven.model.Dependency()
    dep.groupId = 'android.libs'
    dep.artifactId = id
    dep.version = '0'
    dep.scope = 'system'
    dep.systemPath = jar.absolutePath
    project.dependencies.add(dep)
}
nodes.each { key, node ->
    def a = node.artifact
    def scope = node.dependency.scope
    def resolved = null
    for (type in ['jar', 'aar']) {
        try {
            def req = new ArtifactRequest(new DefaultArtifact(a.groupId, a.artifactId, a.classifier, type, a.version), repos, null)
            resolved = system.resolveArtifact(repoSession, req).artifact
            break
        } catch (Exception ignored) {
        }
    }
    if (resolved == null) {
        log.info("android: no jar or aar for ${a} (pom only)")
        return
    }
    def id = "${a.groupId}-${a.artifactId}-${a.version}"
    if (resolved.extension == 'jar') {
        addSystem(resolved.file, id, scope)
        return
    }
    def dir = new File(aarRoot, id)
    if (!new File(dir, '.unpacked').exists()) {
        dir.deleteDir()
        dir.mkdirs()
        new ZipFile(resolved.file).withCloseable { zip ->
            zip.entries().each { e ->
                def out = new File(dir, e.name)
                if (e.directory) { out.mkdirs(); return }
                out.parentFile.mkdirs()
                zip.getInputStream(e).withCloseable { Files.copy(it, out.toPath(), StandardCopyOption.REPLACE_EXISTING) }
            }
        }
        // Debian's aapt knows API 29: drop the folders of newer API levels.
        if (new File(dir, 'res').exists()) new File(dir, 'res').eachDirMatch(~/.*-v(3[1-9]|[4-9][0-9])(-.*)?$/) { it.deleteDir() }
        fixResources(new File(dir, 'res'))
        new File(dir, '.unpacked').text = 'ok'
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) addSystem(classes, id, scope)
    def libs = new File(dir, 'libs')
    if (libs.exists()) libs.eachFileMatch(~/.*\.jar/) { addSystem(it, "${id}-${it.name}", scope) }
    def res = new File(dir, 'res')
    if (res.exists() && res.list().length > 0) resDirs << res
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def pkg = new groovy.xml.XmlSlurper().parse(manifest).@package.text()
        if (pkg) packages << pkg
    }
}
project.setResolvedArtifacts(null)
project.setDependencyArtifacts(null)

// 3. Resources: one aapt run for the app and every library, one id space.
def gen = new File(target, 'generated-sources/r')
gen.deleteDir()
gen.mkdirs()
def appRes = new File(base, 'src/main/res')
def appPackages = ['com.velnemex.ethanol.common', 'com.velnemex.ethanol.user', 'com.velnemex.ethanol.page',
                   'com.velnemex.ethanol.startup', 'com.velnemex.auvio.player', 'com.velnemex.farkit',
                   'com.velnemex.gigya']
// Packages whose R class the first commit holds with its own fixed values.
def checkedIn = []
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (f.name == 'R.java') checkedIn << srcRoot.toPath().relativize(f.parentFile.toPath()).toString().replace('/', '.')
}
def extra = (appPackages + packages).findAll { it != 'com.velnemex.ethanol.mobile' && !checkedIn.contains(it) }.unique()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', gen.path, '-F', new File(target, 'resources.ap_').path,
           '-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['--extra-packages', extra.join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) {
    throw new IllegalStateException("aapt failed:\n${err}")
}
// Debian's aapt has no `navigation` type: the graphs stand in res/xml, and R.navigation aliases them.
def graphs = []
if (new File(appRes, 'xml').exists()) new File(appRes, 'xml').eachFileMatch(~/.*\.xml/) { if (it.text.contains('<navigation')) graphs << it.name - '.xml' }
if (graphs) {
    gen.eachFileRecurse(groovy.io.FileType.FILES) { r ->
        if (r.name != 'R.java') return
        def fields = graphs.collect { "        public static final int ${it} = xml.${it};" }.join('\n')
        def text = r.text
        r.text = text.substring(0, text.lastIndexOf('}')) + "    public static final class navigation {\n${fields}\n    }\n}\n"
    }
}
project.addCompileSourceRoot(gen.path)

def testRes = new File(target, 'test-classes/com/android/tools')
testRes.mkdirs()
new File(testRes, 'test_config.properties').text = """\
android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}
android_resource_apk=${new File(target, 'resources.ap_').absolutePath}
android_custom_package=com.velnemex.ethanol.mobile
"""

/** Gives every artifact of a pinned group (or group:artifact) the family's version. */
class FamilyManager implements DependencyManager {
    Map<String, String> families
    DependencyManager inner

    FamilyManager(Map<String, String> families, DependencyManager inner) {
        this.families = families
        this.inner = inner
    }

    DependencyManagement manageDependency(AetherDependency dependency) {
        def managed = inner.manageDependency(dependency)
        def a = dependency.artifact
        def version = families["${a.groupId}:${a.artifactId}".toString()] ?: families[a.groupId]
        if (version && version != a.version) {
            managed = managed ?: new DependencyManagement()
            managed.version = version
        }
        managed
    }

    DependencyManager deriveChildManager(DependencyCollectionContext context) {
        new FamilyManager(families, inner.deriveChildManager(context))
    }
}
